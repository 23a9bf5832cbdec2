/*
 * Sends an incidence sign request with an id and a text field through DataManager.service,
 * blocking on execute(), and passes the resulting NAResponse's ok flag and message to a callback
 * inside a main block. bodyOrError prefers the success body, then the error body parsed as
 * NAResponse, and stamps the HTTP code and message on whichever object it gets before running
 * reactions. react picks one code-based or message-based reaction, and fromJsonOrNull turns empty
 * input or Gson failures into null.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.request.IncidenceSignRequest
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.lang.reflect.Type

internal suspend fun CoroutineScope.requestIncidenceSignBlock(incidenceId: Int, strField: String, callback: (Boolean, String) -> Unit) {
    val response: NAResponse? = try {
        // Any exception, including one thrown by execute(), is logged under the scope's class name
        // and leaves response null, which safeIsOk and safeMessage accept.
        DataManager.service.incidenceSign(IncidenceSignRequest(incidenceId, strField)).execute().bodyOrError()
    } catch (e: Exception) {
        val simpleName: String? = this.javaClass.simpleName
        e.elog(simpleName ?: "Unknown")
        null
    }
    main {
        callback.invoke(response.safeIsOk, response.safeMessage)
    }
}

// Returns the body, or the error body parsed as NAResponse (falling back to an empty one),
// running the configured HTTP code and message reactions on the result.
private fun Response<NAResponse>.bodyOrError(): NAResponse? {
    try {
        var result: NAResponse? = body()
        result?.let {
            it.httpCode = code()
            it.httpMessage = message()
        }
        if (result == null) {
            // A missing error body is read as "{}", so result stays null past here only when both
            // parses return null.
            result = fromJsonOrNull<NAResponse>(errorBody()?.string() ?: "{}", object : TypeToken<NAResponse>() {}.type)
                ?: fromJsonOrNull<NAResponse>("{}", object : TypeToken<NAResponse>() {}.type)
            result?.let {
                it.httpCode = code()
                it.httpMessage = message()
            }
        }
        if (result == null) {
            val error: BaseResponse? = fromJsonOrNull<BaseResponse>(errorBody()?.string() ?: "{}", object : TypeToken<BaseResponse>() {}.type)
            Log.d("BaseResponse", "ErrorBody: $error, Type: BaseResponse")
            if (error != null) {
                error.httpCode = code()
                error.httpMessage = message()
                react(error)
                // A non-critical error returns null right after its reaction, while a critical one
                // falls through to the HTTP error log below and still returns null.
                if (!error.isCriticalError) {
                    return null
                }
            }
        }
        if (result != null) {
            react(result)
            // Code or message reactions run before the optional ok reaction.
            result.onOkReaction()?.invoke()
        } else {
            Log.e("BaseResponse", "HttpCode[" + code() + "] HttpMessage[" + message() + "]")
        }
        return result
    } catch (e: Exception) {
        e.elog("BaseResponse")
        return null
    }
}

// Runs the reaction matching the HTTP code, otherwise the one matching the message.
private fun react(response: BaseResponse) {
    val httpCode = response.httpCode
    // For example, httpCode 500 with reactions {code 401} and {anyCodeOtherThan 200} has no exact
    // match, so the second reaction applies because 200 differs from 500. The message reaction
    // runs only when no code reaction is found.
    val reaction = response.httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: response.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
    val messageReaction = response.messageReactions.firstOrNull { it.message.equals(response.message, ignoreCase = true) }
    if (reaction != null) {
        reaction.react(response.httpCode)
    } else if (messageReaction != null) {
        messageReaction.react(response.message)
    }
}

private fun <T> fromJsonOrNull(json: String, type: Type): T? =
    if (!TextUtils.isEmpty(json)) {
        try {
            Gson().fromJson<T>(json, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: " + e.localizedMessage, e)
            null
        }
    } else {
        null
    }
