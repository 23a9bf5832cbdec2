/*
 * Runs a Retrofit call on the IO dispatcher, turns its body or error body into an instance of T,
 * runs any reactions a BaseResponse carries, and passes the result to the callback through main. A
 * successful body gets the HTTP code and message. When the body is null, the peeked error body,
 * then an empty JSON object, is parsed as T. If both fail, the error body is parsed as
 * BaseResponse only so its reactions can run, and the callback gets null. An exception at any step
 * is logged and also gives null.
 */
package com.alletia.tools

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * T is reified so that each TypeToken<T> below holds the caller's concrete type for Gson.
 */
inline fun <reified T> Call<T>.get(crossinline action: (instance: T?) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        var result: T? = null

        try {
            // execute blocks until the response arrives, which is why this runs on Dispatchers.IO
            // rather than the main thread.
            val resp = this@get.execute()

            // The label lets the nested branches end early with null as the result.
            result = run bodyOrError@{
                var body: T? = null
                try {
                    body = resp.body()
                    (body as? BaseResponse)?.let {
                        it.httpCode = resp.code()
                        it.httpMessage = resp.message()
                    }
                } catch (ex: Exception) {
                    // If reading the body throws, the result is null and no reaction runs.
                    ex.elog("BaseResponse")
                    return@bodyOrError null
                }

                try {
                    //Erroneous Requests
                    if (body == null) {
                        // Peeked, so the fallback below can read the error body again
                        val errorJson = resp.errorBody()?.source()?.peek()?.readUtf8() ?: "{}"
                        // errorJson is "{}" when there is no error body, so the empty check only
                        // catches an error body that is actually empty.
                        body = if (!TextUtils.isEmpty(errorJson)) {
                            try {
                                Gson().fromJson<T>(errorJson, object : TypeToken<T>() {}.type)
                            } catch (ex: Exception) {
                                Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                                null
                            }
                        } else {
                            null
                        }

                        // Fall back to an empty JSON object when the error body can't be parsed
                        if (body == null) {
                            body = try {
                                // Parsing "{}" gives a T with default field values, so a failed
                                // call can still carry its code and message below.
                                Gson().fromJson<T>("{}", object : TypeToken<T>() {}.type)
                            } catch (ex: Exception) {
                                Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                                null
                            }
                        }

                        (body as? BaseResponse)?.let {
                            it.httpCode = resp.code()
                            it.httpMessage = resp.message()
                        }
                    }

                    // Reached only when neither the error body nor "{}" could be parsed as T.
                    if (body == null) {
                        // string() consumes the error body, which the earlier peek left unread.
                        val errorJson = resp.errorBody()?.string() ?: "{}"
                        val errorResponse: BaseResponse? = if (!TextUtils.isEmpty(errorJson)) {
                            try {
                                Gson().fromJson<BaseResponse>(errorJson, object : TypeToken<BaseResponse>() {}.type)
                            } catch (ex: Exception) {
                                Log.e("ObjectExtensions", "Error: ${ex.localizedMessage}", ex)
                                null
                            }
                        } else {
                            null
                        }
                        Log.d(
                            "BaseResponse",
                            "ErrorBody: ${errorResponse}, Type: BaseResponse"
                        )

                        errorResponse?.let {
                            it.httpCode = resp.code()
                            it.httpMessage = resp.message()

                            // An exact code match wins. Otherwise the first reaction whose
                            // anyCodeOtherThan differs from the code is used. With code 401 and
                            // reactions [code=404, anyCodeOtherThan=200], the second is chosen.
                            val httpCodeReaction = it.httpCodeReactions.firstOrNull { x ->
                                x.code != null && x.code == it.httpCode
                            } ?: it.httpCodeReactions.firstOrNull { x ->
                                x.anyCodeOtherThan != null && x.anyCodeOtherThan != it.httpCode
                            }

                            val messageReaction = it.messageReactions.firstOrNull { x ->
                                x.message.equals(it.message, true)
                            }

                            when {
                                // A code reaction takes precedence, and the message reaction,
                                // matched ignoring case, runs only when no code reaction matched.
                                httpCodeReaction != null -> httpCodeReaction.react(it.httpCode)
                                messageReaction != null -> messageReaction.react(it.message)
                            }

                            // A non-critical error returns null at once. A critical one falls
                            // through with body still null, so the line after the also block logs
                            // the code and message.
                            if (!it.isCriticalError()) {
                                return@bodyOrError null
                            }
                        }
                    }

                    (body as? BaseResponse)?.also {
                        // The same selection runs for every BaseResponse body, including ones
                        // parsed from an error body or from "{}".
                        val httpCodeReaction = it.httpCodeReactions.firstOrNull { x ->
                            x.code != null && x.code == it.httpCode
                        } ?: it.httpCodeReactions.firstOrNull { x ->
                            x.anyCodeOtherThan != null && x.anyCodeOtherThan != it.httpCode
                        }

                        val messageReaction = it.messageReactions.firstOrNull { x ->
                            x.message.equals(it.message, true)
                        }

                        when {
                            httpCodeReaction != null -> httpCodeReaction.react(it.httpCode)
                            messageReaction != null -> messageReaction.react(it.message)
                        }

                        // onOkReaction runs after any code or message reaction, whether or not the
                        // call succeeded.
                        it.onOkReaction()?.invoke()
                    } ?: Log.e(
                        "BaseResponse",
                        "HttpCode[${resp.code()}] HttpMessage[${resp.message()}]"
                    )

                    body
                } catch (ex: Exception) {
                    ex.elog("BaseResponse")
                    null
                }
            }
        } catch (ex: Exception) {
            ex.elog(this?.javaClass?.simpleName ?: "Unknown")
        }

        // The callback always runs, getting null when any step above failed.
        main { action(result) }
    }
}
