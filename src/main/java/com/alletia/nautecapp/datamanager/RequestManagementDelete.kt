/*
 * Sends a delete request for a management and incidence id, then reports success and a message to
 * a callback. The Retrofit response is parsed by parseDeleteResponse, wrapped in
 * ManagementDeleteReaction and handed to main. Parsing goes through fromJsonOrNull with the
 * TypeToken classes, and reactTo runs the response's code or message reactions. An exception at
 * either stage yields a null response.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.request.ManagementDeleteRequest
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Holds the callback and a possibly null response until invoked; safeIsOk and safeMessage are
 * called on the nullable value directly.
 */
private class ManagementDeleteReaction(
    private val callback: (isOk: Boolean, errorMessage: String) -> Unit,
    private val response: NAResponse?
) : () -> Unit {
    override fun invoke() {
        callback(response.safeIsOk, response.safeMessage)
    }
}

/**
 * TypeToken subclasses keep the generic type at runtime, which fromJsonOrNull needs because its T
 * is erased.
 */
private class ManagementDeleteSuccessType : TypeToken<NAResponse>()
private class ManagementDeleteFallbackType : TypeToken<NAResponse>()
private class ManagementDeleteErrorType : TypeToken<BaseResponse>()

/**
 * execute() is a synchronous Retrofit call, so this blocks the calling thread until the server
 * answers or the call fails.
 */
internal suspend fun CoroutineScope.requestManagementDeleteBlock(
    managementId: Int,
    incidenceId: Int,
    callback: (isOk: Boolean, errorMessage: String) -> Unit
) {
    val response: NAResponse? = try {
        DataManager.service.managementDelete(ManagementDeleteRequest(managementId, incidenceId)).execute()
            .parseDeleteResponse()
    } catch (e: Exception) {
        e.elog(javaClass.simpleName ?: "Unknown")
        null
    }

    val reaction = ManagementDeleteReaction(callback, response)
    main(reaction)
}

/**
 * Tries the typed body, then the error body, then an empty JSON object, stamping each result with
 * the HTTP code and message.
 */
private fun Response<*>.parseDeleteResponse(): NAResponse? {
    val response = this

    return try {
        // as? gives null when the body is absent or is not an NAResponse, which sends control to
        // the error-body path.
        var successBody = (response.body() as? NAResponse)?.apply {
            httpCode = response.code()
            httpMessage = response.message()
        }

        if (successBody == null) {
            val emptyJson = "{}"
            val bodyToParse = response.errorBody()?.string() ?: emptyJson

            successBody = (bodyToParse.fromJsonOrNull<NAResponse>(ManagementDeleteSuccessType().type)
                ?: emptyJson.fromJsonOrNull<NAResponse>(ManagementDeleteFallbackType().type))?.apply {
                httpCode = response.code()
                httpMessage = response.message()
            }
        }

        if (successBody == null) {
            val errorJson = response.errorBody()?.string() ?: "{}"
            val errorBody = errorJson.fromJsonOrNull<BaseResponse>(ManagementDeleteErrorType().type)
            Log.d("BaseResponse", "ErrorBody: $errorBody, Type: BaseResponse")

            errorBody?.also {
                it.httpCode = response.code()
                it.httpMessage = response.message()

                it.reactTo()
                // A non-critical error returns null at once; a critical one falls through to the
                // Log.e below and also ends in null.
                if (!it.isCriticalError) {
                    return null
                }
            }
        }

        successBody?.also {
            it.reactTo()
            // Runs the response's own ok-reaction only when it supplies one.
            it.onOkReaction()?.invoke()
        }
            ?: Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")

        successBody
    } catch (ex: Exception) {
        ex.elog("BaseResponse")
        null
    }
}

// Parses the JSON into the given type, returning null for empty input or on a parse error.
private fun <T> String.fromJsonOrNull(type: Type): T? =
    if (TextUtils.isEmpty(this)) {
        null
    } else {
        try {
            Gson().fromJson<T>(this, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
            null
        }
    }

// Runs the reaction matching the HTTP code, otherwise the one matching the message.
private fun BaseResponse.reactTo() {
    // Example: with httpCode 500 and reactions for code 401 and for anyCodeOtherThan 200, there is
    // no exact match, so the second is chosen because 200 differs from 500.
    val httpReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && it.anyCodeOtherThan != httpCode }
    // Compared case-insensitively and used only when no HTTP-code reaction was found.
    val messageReaction = messageReactions.firstOrNull { it.message.equals(message, ignoreCase = true) }

    if (httpReaction != null) {
        httpReaction.react(httpCode)
    } else {
        messageReaction?.react(message)
    }
}
