/*
 * Sends a logout request and turns the reply into a BaseResponse, using the success body or else
 * the parsed error body. It then runs the reaction that matches the HTTP code or the message.
 * Afterwards it clears stored preferences and the username and reports true to the callback.
 */
package com.alletia.nautecapp.datamanager

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.ssignalconfig.airlaunchUsername
import com.alletia.tools.BaseResponse

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

// Parses the json into T, returning null when it is empty or can't be parsed
private inline fun <reified T> fromJsonOrNull(json: String): T? {
    if (TextUtils.isEmpty(json)) return null
    return try {
        // The anonymous TypeToken subclass keeps the reified type, generic arguments included, for
        // Gson.
        Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }
}

// Body of the response, or else the error body (or an empty json) parsed as T
private inline fun <reified T> Response<T>.bodyOrError(): T? {
    // A 401 with no body parses the error body; if that is malformed, the empty object "{}" is
    // parsed instead.
    val result = body() ?: fromJsonOrNull<T>(errorBody()?.string() ?: "{}") ?: fromJsonOrNull<T>("{}")
    // The status is copied onto the result so reactions can match on httpCode.
    if (result is BaseResponse) {
        result.httpCode = code()
        result.httpMessage = message()
    }
    return result
}

fun requestLogoutBlock(scope: CoroutineScope, callback: ((success: Boolean) -> Unit)) {
    doSafe(blockE = { it.elog(scope.javaClass.simpleName ?: "Unknown") }, block = {
        val response = DataManager.service.logout().execute()

        doSafe(block = {
            val body = response.bodyOrError()

            do {
                // Reached only when even "{}" failed to parse.
                if (body == null) {
                    val json = response.errorBody()?.string() ?: "{}"
                    val errorObject = fromJsonOrNull<BaseResponse>(json)

                    Log.d(BaseResponse::class.java.simpleName, "ErrorBody: $errorObject, Type: ${BaseResponse::class.java.simpleName}")

                    errorObject?.also {
                        it.httpCode = response.code()
                        it.httpMessage = response.message()
                    }

                    // The break leaves the do-while(false), skipping the reaction logic.
                    val baseError = errorObject ?: break

                    // For example, reactions [code=401] and [anyCodeOtherThan=200] with httpCode
                    // 500 pick the second, since 500 != 200.
                    val httpReaction = baseError.httpCodeReactions.firstOrNull { it.code == baseError.httpCode }
                        ?: baseError.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && baseError.httpCode != it.anyCodeOtherThan }//If no Reaction found for the error code looks if have one for Any code other than
                    val messageReaction = baseError.messageReactions.firstOrNull { it.message.equals(baseError.message, true) }

                    // An HTTP reaction takes precedence, and a message reaction runs only when
                    // none matched.
                    if (httpReaction != null) httpReaction.react(baseError.httpCode)
                    else if (messageReaction != null) messageReaction.react(baseError.message)

                    // Non-critical errors end the block here, while critical ones fall through to
                    // the error log.
                    if (!baseError.isCriticalError) return@doSafe
                }
            } while (false)

            body?.apply {
                val httpReaction = this.httpCodeReactions.firstOrNull { it.code == this.httpCode }
                    ?: this.httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && this.httpCode != it.anyCodeOtherThan }//If no Reaction found for the error code looks if have one for Any code other than
                val messageReaction = this.messageReactions.firstOrNull { it.message.equals(this.message, true) }

                if (httpReaction != null) httpReaction.react(this.httpCode)
                else if (messageReaction != null) messageReaction.react(this.message)

                // This runs after any matching reaction, whatever the status code, and only if
                // onOkReaction returns a function.
                this.onOkReaction()?.invoke()
                return@doSafe
            }

            Log.e(BaseResponse::class.java.simpleName, "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
        }, blockE = { it.elog(BaseResponse::class.java.simpleName) })
    })

    // This cleanup runs after the request block regardless of the server's reply.
    NAPreferences.clearData()
    airlaunchUsername("")

    // The callback always receives true, even when logout failed.
    scope.main {
        callback(true)
    }
}
