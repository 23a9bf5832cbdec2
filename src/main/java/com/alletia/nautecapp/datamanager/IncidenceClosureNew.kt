/*
 * Sends an incidence-closure request and turns the HTTP response into an NAResponse, then gives
 * the ok flag and message to a callback on the main thread. A successful body is used directly;
 * otherwise the error body is parsed as NAResponse, and failing that as BaseResponse, whose
 * critical flag decides whether a null result gets the error log. Each parsed response has the
 * HTTP code and message copied in before reactions run, because reactToCodeAndMessage matches on
 * them.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.alletia.nautecapp.datamanager.request.IncidenceClosureUpdateRequest
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope

// Parses the given JSON, logging and returning null when it is empty or malformed
private fun <T> fromJsonOrNull(json: String, type: Type): T? {
    return if (!TextUtils.isEmpty(json)) {
        try {
            Gson().fromJson<T>(json, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    } else {
        null
    }
}

// Runs the reaction matching the HTTP code, or else the one matching the message
private fun reactToCodeAndMessage(response: BaseResponse) {
    // An exact code match wins; the fallback takes the first reaction whose anyCodeOtherThan
    // differs from the code, so code 500 fires a reaction with anyCodeOtherThan 200.
    val codeReaction = response.httpCodeReactions.firstOrNull { it.code == response.httpCode }
        ?: response.httpCodeReactions.firstOrNull {
            it.anyCodeOtherThan != null && response.httpCode != it.anyCodeOtherThan
        }
    // Matching ignores case, and this reaction runs only when no code reaction matched.
    val messageReaction = response.messageReactions.firstOrNull { it.message.equals(response.message, true) }
    if (codeReaction != null) {
        codeReaction.react(response.httpCode)
    } else if (messageReaction != null) {
        messageReaction.react(response.message)
    }
}

internal suspend fun CoroutineScope.requestIncidenceClosureNewBlock(incidenceId: Int,
                                                      closedDescription: String,
                                                      callback: Boolean.(String) -> Unit)
{
    // Stays null if the request or the parsing throws, so the callback still runs with whatever
    // safeIsOk and safeMessage give for null.
    var data: NAResponse? = null

    try {
        val response = DataManager.service
            .incidenceClose(IncidenceClosureUpdateRequest(incidenceId, closedDescription))
            .execute()
        data = run {
            try {
                var result: NAResponse? = null
                val dataTmp = response.body()

                if (dataTmp != null) {
                    result = dataTmp
                    result.httpCode = response.code()
                    result.httpMessage = response.message()
                }

                if (result == null) {
                    // With no usable body the error body is tried, and a missing error body
                    // becomes "{}".
                    val errorJson = response.errorBody()?.string() ?: "{}"
                    val dataTmp = fromJsonOrNull<NAResponse>(errorJson, IncidenceClosureNAResponseToken1().type)
                        ?: fromJsonOrNull<NAResponse>("{}", IncidenceClosureNAResponseToken2().type)

                    if (dataTmp != null) {
                        result = dataTmp
                        result.httpCode = response.code()
                        result.httpMessage = response.message()
                    }
                }

                if (result == null) {
                    val errorJson = response.errorBody()?.string() ?: "{}"
                    val dataTmp = fromJsonOrNull<BaseResponse>(errorJson, IncidenceClosureBaseResponseToken().type)
                    Log.d("BaseResponse", "ErrorBody: $dataTmp, Type: BaseResponse")

                    // Reactions run on this BaseResponse although it is never returned; a
                    // non-critical error ends with a null result and no error log, while a
                    // critical one falls through to the log below.
                    dataTmp?.let {
                        it.httpCode = response.code()
                        it.httpMessage = response.message()
                        reactToCodeAndMessage(it)
                        if (!it.isCriticalError)
                            return@run null
                    }
                }

                if (result != null) {
                    reactToCodeAndMessage(result)
                    // onOkReaction may return no action, in which case nothing is invoked.
                    result.onOkReaction()?.invoke()
                }
                else {
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                }
                result
            }
            catch (ex: Exception) {
                ex.elog("BaseResponse")
                null
            }
        }
    }
    catch (ex: Exception) {
        ex.elog(this@requestIncidenceClosureNewBlock.javaClass.simpleName ?: "Unknown")
    }

    // The ok flag becomes the callback's receiver and the message its argument.
    main {
        callback(data.safeIsOk, data.safeMessage)
    }
}
