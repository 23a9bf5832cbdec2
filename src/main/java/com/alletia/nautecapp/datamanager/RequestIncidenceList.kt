/*
 * Fetches the incidence list with a blocking call on DataManager.service and builds an
 * IncidenceListResponse. It tries the success body first, then the error body, then an empty JSON
 * object, and stamps each result with the HTTP code and message. When a response object results,
 * one of its reactions runs: a code reaction if any matches, otherwise a message reaction, and
 * then onOkReaction. If no object results, the error body is parsed as BaseResponse and the same
 * reaction choice is applied to it. Any exception leaves the response null, and the outcome
 * reaches the callback through IncidenceListReply via main.
 */
package com.alletia.nautecapp.datamanager

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.response.IncidenceListResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.HttpCodeReaction
import com.alletia.tools.MessageReaction
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Type

suspend fun CoroutineScope.requestIncidenceListBlock(callback: (Boolean, String, List<Incidence>) -> Unit) {
    // Stays null if every parse yields null or anything throws, and null is then what
    // IncidenceListReply receives.
    var incidenceListResponse: IncidenceListResponse? = null
    try {
        val call = DataManager.service.incidenceList()
        // execute() blocks the current thread until the response arrives; only the final reply is
        // dispatched through main.
        val response = call.execute()
        try {
            // body() is null for unsuccessful or empty responses, which sends control to the
            // fallbacks below.
            incidenceListResponse = response.body().apply {
                this?.httpCode = response.code()
                this?.httpMessage = response.message()
            }
            if (incidenceListResponse == null) {
                // A null error body becomes "{}" inside fromJson, so this usually yields an object
                // with default fields rather than null.
                incidenceListResponse = response.errorBody()?.string().fromJson<IncidenceListResponse>(IncidenceListBodyType1().type).apply {
                    this?.httpCode = response.code()
                    this?.httpMessage = response.message()
                }
            }
            if (incidenceListResponse == null) {
                // Last fallback, so the code and message still reach the reaction logic with every
                // other field at its default.
                incidenceListResponse = "{}".fromJson<IncidenceListResponse>(IncidenceListBodyType2().type).apply {
                    this?.httpCode = response.code()
                    this?.httpMessage = response.message()
                }
            }
            if (incidenceListResponse == null) {
                // Reached only when all three earlier parses returned null.
                val errorResponse = response.errorBody()?.string().fromJson<BaseResponse>(BaseResponseBodyType().type)
                Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
                errorResponse?.apply {
                    httpCode = response.code()
                    httpMessage = response.message()

                    // React to the http code, or else to the message
                    var httpCodeReaction: HttpCodeReaction? = null
                    var messageReaction: MessageReaction? = null
                    for (reaction in httpCodeReactions) {
                        // Example: for code 401 with reactions [code 500, anyCodeOtherThan 200],
                        // this loop finds nothing, and the next loop picks the second reaction
                        // because 401 differs from 200.
                        if (reaction.code == httpCode) {
                            httpCodeReaction = reaction
                            break
                        }
                    }
                    if (httpCodeReaction == null) {
                        for (reaction in httpCodeReactions) {
                            // Reactions whose anyCodeOtherThan is null are skipped; the first
                            // qualifying reaction in list order wins.
                            if (reaction.anyCodeOtherThan != null && httpCode != reaction.anyCodeOtherThan) {
                                httpCodeReaction = reaction
                                break
                            }
                        }
                    }
                    for (reaction in messageReactions) {
                        if (reaction.message.equals(this.message, ignoreCase = true)) {
                            messageReaction = reaction
                            break
                        }
                    }
                    // A code reaction takes precedence, and the message reaction runs only when no
                    // code reaction was found.
                    if (httpCodeReaction != null) {
                        httpCodeReaction.react(this.httpCode)
                    } else {
                        messageReaction?.react(this.message)
                    }
                }
                // A non-critical error response is handled by its reactions alone
                if (errorResponse?.isCriticalError != false) {
                    // Also logs when errorResponse is null or its isCriticalError is null, because
                    // the check is != false.
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                }
            } else {
                // Uses the same selection order as the error branch, applied to the parsed
                // incidence response.
                var httpCodeReaction: HttpCodeReaction? = null
                var messageReaction: MessageReaction? = null
                for (reaction in incidenceListResponse.httpCodeReactions) {
                    if (reaction.code == incidenceListResponse.httpCode) {
                        httpCodeReaction = reaction
                        break
                    }
                }
                if (httpCodeReaction == null) {
                    for (reaction in incidenceListResponse.httpCodeReactions) {
                        if (reaction.anyCodeOtherThan != null && incidenceListResponse.httpCode != reaction.anyCodeOtherThan) {
                            httpCodeReaction = reaction
                            break
                        }
                    }
                }
                for (reaction in incidenceListResponse.messageReactions) {
                    if (reaction.message.equals(incidenceListResponse.message, ignoreCase = true)) {
                        messageReaction = reaction
                        break
                    }
                }
                if (httpCodeReaction != null) {
                    httpCodeReaction.react(incidenceListResponse.httpCode)
                } else {
                    messageReaction?.react(incidenceListResponse.message)
                }

                // onOkReaction returns a nullable function, run after the code or message
                // reaction.
                incidenceListResponse.onOkReaction()?.invoke()
            }
        } catch (e: Exception) {
            // Drops a partly handled response so that the reply gets null instead of an object
            // whose reactions threw.
            incidenceListResponse = null
            e.elog("BaseResponse")
        }
    } catch (e: Exception) {
        // Catches failures of the call itself, such as network errors; the tag is the class name
        // of the receiving scope.
        e.elog(javaClass.simpleName ?: "Unknown")
    }

    // Deliver the result on the main thread
    this.main(IncidenceListReply(callback, incidenceListResponse))
}

// Parses the JSON (or "{}" when missing) into the given type, null when empty or unparsable
private fun <T> String?.fromJson(type: Type): T? {
    // A null string becomes "{}", so the empty check below returns null only for an empty input
    // string.
    val json = this ?: "{}"
    if (TextUtils.isEmpty(json)) {
        return null
    }
    return try {
        // Malformed JSON or a type mismatch throws, and the exception is caught and logged so that
        // null is returned.
        Gson().fromJson<T>(json, type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }
}
