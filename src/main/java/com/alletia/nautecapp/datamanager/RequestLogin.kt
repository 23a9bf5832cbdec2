/*
 * Performs the login call and turns the HTTP result into a LoginResponse or null. A successful
 * body is used directly. Otherwise the error body is parsed as a LoginResponse, and if that also
 * yields null, as a BaseResponse. Each parsed object gets the HTTP code and message, and then at
 * most one reaction from its own lists runs, with a code match taking precedence. Every path,
 * including caught exceptions, ends with a single dispatch to RequestLoginReaction.
 */
package com.alletia.nautecapp.datamanager

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.request.LoginRequest
import com.alletia.nautecapp.datamanager.response.LoginResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the login synchronously, because execute() blocks the calling thread. The result always
 * goes to RequestLoginReaction through main, and null means failure.
 */
internal suspend fun CoroutineScope.requestLoginBlock(
    mail: String,
    password: String,
    callback: (Boolean, String) -> Unit
) {
    // Stays null unless the run block returns a parsed body, so any caught exception leaves it
    // null.
    var response: LoginResponse? = null
    try {
        response = DataManager.service.login(LoginRequest(mail, password))
            .execute().run {
                // Any exception while reading or parsing the response is caught at the end of this
                // block and yields null.
                return@run try {
                    // body() is non-null only for a successful status with a body, and the HTTP
                    // code and message are copied onto it.
                    var responseBody = body()?.apply {
                        httpCode = this@run.code()
                        httpMessage = this@run.message()
                    }
                    // Without a body, parse the error body, falling back to an empty object
                    if (responseBody == null) {
                        // A missing or empty error body, or a parse exception, falls through to
                        // parsing "{}", which gives a LoginResponse with no fields set from JSON.
                        responseBody = (errorBody()?.string() ?: "{}").takeIf {
                            !TextUtils.isEmpty(it)
                        }?.run {
                            try {
                                Gson().fromJson<LoginResponse>(this, object : TypeToken<LoginResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        } ?: "{}".takeIf {
                            !TextUtils.isEmpty(it)
                        }?.run {
                            try {
                                Gson().fromJson<LoginResponse>(this, object : TypeToken<LoginResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        }
                        // Parsed error bodies get the code and message too, so the reaction lookup
                        // below can match on them.
                        responseBody?.apply {
                            httpCode = this@run.code()
                            httpMessage = this@run.message()
                        }
                    }
                    // Reached only when both LoginResponse parses returned null. The error body is
                    // then read again and parsed as a plain BaseResponse.
                    if (responseBody == null) {
                        val errorResponse = (errorBody()?.string() ?: "{}").takeIf {
                            !TextUtils.isEmpty(it)
                        }?.run {
                            try {
                                Gson().fromJson<BaseResponse>(this, object : TypeToken<BaseResponse>() {}.type)
                            } catch (e: Exception) {
                                Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                                null
                            }
                        }
                        Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
                        errorResponse?.apply {
                            httpCode = this@run.code()
                            httpMessage = this@run.message()
                            // An exact code match is tried first. Otherwise the first reaction
                            // whose anyCodeOtherThan differs from the code is used. For example,
                            // with code 500 and the reactions code=401 and anyCodeOtherThan=200,
                            // the second one is chosen.
                            val httpCodeReaction = httpCodeReactions.find {
                                it.code == httpCode
                            } ?: httpCodeReactions.find {
                                it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan
                            }
                            val messageReaction = messageReactions.find {
                                it.message.equals(
                                    message,
                                    ignoreCase = true
                                )
                            }
                            when {
                                // A message reaction runs only when no code reaction matched.
                                httpCodeReaction != null -> httpCodeReaction.react(httpCode)
                                messageReaction != null -> messageReaction.react(message)
                            }
                            // Only critical errors go on to the final logging below
                            if (!isCriticalError) {
                                return@run null
                            }
                        }
                    }
                    // Uses the same lookup whether the LoginResponse came from a successful body
                    // or from a parsed error body.
                    responseBody?.apply {
                        val httpCodeReaction = this.httpCodeReactions.find {
                            it.code == httpCode
                        } ?: this.httpCodeReactions.find {
                            it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan
                        }
                        val messageReaction = messageReactions.find {
                            it.message.equals(
                                message,
                                ignoreCase = true
                            )
                        }
                        when {
                            httpCodeReaction != null -> httpCodeReaction.react(httpCode)
                            messageReaction != null -> messageReaction.react(message)
                        }
                        // Runs for every non-null responseBody, including one parsed from an error
                        // body, but only if onOkReaction returns a function.
                        onOkReaction()?.invoke()
                    } ?: Log.e("BaseResponse", "HttpCode[${code()}] HttpMessage[${message()}]")
                    responseBody
                } catch (e: Exception) {
                    e.elog("BaseResponse")
                    null
                }
            }
    } catch (e: Exception) {
        e.elog(this@requestLoginBlock::class.java.simpleName ?: "Unknown")
    }
    // Runs after both success and failure, passing along the response, which may be null.
    main(RequestLoginReaction(response, mail, callback))
}
