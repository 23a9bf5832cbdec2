/*
 * These extensions run Retrofit calls and turn their responses into typed bodies, with special
 * handling when the body type is BaseResponse. get and getAsParam run the blocking execute() away
 * from the main thread when called on it, pass the Response through getBodyOrError, and hand the
 * body (or null on any exception) to the action. getBodyOrError stamps the HTTP code and message
 * on the body, falls back to parsing the error body when there is no success body, and fires the
 * first matching code or message reaction. runIfValid then gates consumer callbacks on null and
 * critical-error state.
 */
package com.alletia.tools

import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * A null receiver with allowNullResponse false only logs, and action is not called. A critical
 * error goes to onCriticalError instead of action. Otherwise action receives the receiver and
 * safeIsOk, which is false for null. Exceptions from the checks or from action are logged and
 * swallowed.
 */
fun <T : BaseResponse?> T?.runIfValid(allowNullResponse: Boolean = true, action: (T?, isOk: Boolean) -> Unit) {
    try {
        if (this == null && !allowNullResponse) {
            Log.d("BaseResponse","Disallowed null response")
        } else if (this?.isCriticalError() == true) {
            this.onCriticalError()
        } else {
            action(this, safeIsOk)
        }
    } catch (e: Exception) {
        Log.e(this?.javaClass?.simpleName ?: "BaseResponse", "Error: ${e.localizedMessage}", e)
    }
}

/**
 * The reaction is meant for exactly this code, and its callback calls
 * setTriggerDoNotContinue(true) on the receiver.
 */
fun <T : BaseResponse> T.getHttpCodeReaction(code: Int) = HttpCodeReaction(code) { setTriggerDoNotContinue(true) }

/**
 * getBodyOrError matches this reaction when the response code differs from the given code.
 */
fun <T : BaseResponse> T.getHttpCodeReactionanyOther(code: Int) = HttpCodeReaction(anyCodeOtherThan = code) { setTriggerDoNotContinue(true) }

/**
 * This is false both for a null receiver and when isOk() returns false.
 */
val BaseResponse?.safeIsOk: Boolean
    get() = this?.isOk() == true

fun <T : BaseResponse> T.getMessageReaction(message: String) = MessageReaction(message) { setTriggerDoNotContinue(true) }

/**
 * A null receiver or a null or empty message gives defaultMessage; for example, message "" yields
 * defaultMessage.
 */
fun BaseResponse?.safeMessage(defaultMessage: String) = if (!this?.message.isNullOrEmpty()) this?.message ?: defaultMessage else defaultMessage

inline fun<reified T : Any> Call<T>.get(scope: CoroutineScope? = null, crossinline action: (T?) -> Unit) {
    // On the main thread the blocking execute() moves to IO, on the given scope if any, and the
    // result is posted back to main.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        (scope ?: CoroutineScope(Dispatchers.IO)).launch(Dispatchers.IO) {
            val body = try {
                this@get.execute().getBodyOrError()
            } catch(e: Exception) {
                e.elog(this?.javaClass?.simpleName ?: "Unknown")
                null
            }
            withContext(Dispatchers.Main) { action(body) }
        }
    } else {
        // Off the main thread, execute() blocks the caller.
        val body = try {
            this.execute().getBodyOrError()
        } catch(e: Exception) {
            e.elog(this?.javaClass?.simpleName ?: "Unknown")
            null
        }
        (scope ?: CoroutineScope(Dispatchers.Main)).launch {
            action(body)
        }
    }
}

/**
 * The flow matches get, but scheduling goes through background and main, and there is no scope
 * parameter.
 */
inline fun<reified T : Any> Call<T>.getAsParam(crossinline action: (T?) -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        background {
            val body = try {
                this@getAsParam.execute().getBodyOrError()
            } catch(e: Exception) {
                e.elog(this?.javaClass?.simpleName ?: "Unknown")
                null
            }
            main { action(body) }
        }
    } else {
        val body = try {
            this.execute().getBodyOrError()
        } catch(e: Exception) {
            e.elog(this?.javaClass?.simpleName ?: "Unknown")
            null
        }
        main {
            action(body)
        }
    }
}

/**
 * T is reified so that TypeToken and T::class can build a T from error JSON.
 */
inline fun<reified T : Any> Response<T>.getBodyOrError(useMoshi: Boolean = false) : T? {
    return try {
        var baseResponse = body()
        if (baseResponse is BaseResponse) {
            baseResponse?.setHttpCode(code())
            baseResponse?.setHttpMessage(message())
        }
        if (baseResponse == null) {
            // With no error body, "{}" is used, so the emptiness check below only skips a literal
            // empty body. It is peeked, so the fallback below can read it again.
            val errorBody : String = this.errorBody()?.source()?.peek()?.readUtf8() ?: "{}"
            if (!errorBody.isNullOrEmpty()) {
                // A parse failure here is logged and leaves the body null, so the "{}" fallback
                // below applies.
                baseResponse = try {
                    if (useMoshi) moshi.adapter(T::class.java).fromJson(errorBody) else Gson().fromJson(errorBody, object : TypeToken<T>(){}.type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            }
            if (baseResponse == null) {
                baseResponse = try {
                    // An empty T built from "{}" lets callers receive an object carrying the HTTP
                    // status instead of null. The result stays null only if T cannot be built from
                    // "{}".
                    if (useMoshi) moshi.adapter(T::class.java).fromJson("{}") else Gson().fromJson("{}", object : TypeToken<T>(){}.type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            }
            if (baseResponse is BaseResponse) {
                baseResponse?.setHttpCode(code())
                baseResponse?.setHttpMessage(message())
            }
        }
        // This is reached only when no T could be built at all. string() can still read the error
        // body because the earlier read only peeked. The BaseResponse parsed here is used just to
        // fire reactions and is never returned.
        if (baseResponse == null) {
            val errorBody : String = this.errorBody()?.string() ?: "{}"
            var br: BaseResponse? = null
            if (!errorBody.isNullOrEmpty()) {
                br = try {
                    if (useMoshi) moshi.adapter(BaseResponse::class.java).fromJson(errorBody) else Gson().fromJson(errorBody, object : TypeToken<BaseResponse>(){}.type)
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
                    null
                }
            }
            Log.d("BaseResponse","ErrorBody: $br, Type: BaseResponse")
            if (br != null) {
                br.setHttpCode(code())
                br.setHttpMessage(message())
                // Exact-code reactions are checked first, and anyCodeOtherThan is checked only if
                // none matches. For example, with reactions [code 401, anyOther 200], code 500
                // fires the anyOther reaction, while code 200 fires none. A code reaction takes
                // precedence over a message reaction, and message matching ignores case.
                val reactionToCode = br!!.getHttpCodeReactions().firstOrNull { it.code != null && it.code == br!!.getHttpCode() } ?: br!!.getHttpCodeReactions().firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != br!!.getHttpCode() }
                val reactionToMessage = br!!.getMessageReactions().firstOrNull { it.message.equals(br!!.getMessage(), true) }

                if (reactionToCode != null) {
                    reactionToCode.react(br!!.getHttpCode())
                } else if (reactionToMessage != null) {
                    reactionToMessage.react(br!!.getMessage())
                }
                // Non-critical errors return here without logging the HTTP status
                if (!br.isCriticalError()) {
                    return null
                }
            }
        }
        // Reaction matching works as above for the typed result, and then onOkReaction runs
        // whenever one is set, whatever the HTTP code.
        if (baseResponse is BaseResponse) {
            val br = (baseResponse as BaseResponse)
            val reactionToCode = br.getHttpCodeReactions().firstOrNull { it.code != null && it.code == br.getHttpCode() } ?: br.getHttpCodeReactions().firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != br.getHttpCode() }
            val reactionToMessage = br.getMessageReactions().firstOrNull { it.message.equals(br.getMessage(), true) }

            if (reactionToCode != null) {
                reactionToCode.react(br.getHttpCode())
            } else if (reactionToMessage != null) {
                reactionToMessage.react(br.getMessage())
            }
            br.onOkReaction()?.invoke()
        } else {
            // This is reached when the result is null or T is not a BaseResponse.
            Log.e("BaseResponse", "HttpCode[${code()}] HttpMessage[${message()}]")
        }
        baseResponse
    } catch (e: Exception) {
        e.elog("BaseResponse")
        null
    }
}
