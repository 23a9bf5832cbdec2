/*
 * Sends an incidence state update synchronously and reports the outcome through a callback. The
 * Retrofit response goes to readIncidenceUpdateStateBody, which copies the HTTP code and message
 * onto a BaseResponse body and falls back to parsing the error body. Matching reactions then run
 * through runReactions, and fromJsonOrNull does the Gson parsing.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.request.IncidenceUpdateStateRequest
import com.alletia.nautecapp.datamanager.response.IncidenceUpdateStateResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

internal fun CoroutineScope.requestIncidenceUpdateStateBlock(
    incidenceId: Int,
    stateId: Int,
    callback: (Boolean, String) -> Unit
) {
    // Stays null if the call, parsing or cast fails, so the callback still runs with a null
    // result.
    var result: IncidenceUpdateStateResponse? = null
    try {
        val response = DataManager.service.incidenceUpdateState(
            IncidenceUpdateStateRequest(
                incidenceId = incidenceId,
                stateId = stateId
            )
        ).execute()

        // A parsing error is logged and becomes a null body instead of aborting the outer block.
        val body = try {
            readIncidenceUpdateStateBody(response)
        } catch (ex: Exception) {
            ex.elog("BaseResponse")
            null
        }
        // A body of another type makes this cast throw, so the outer catch logs it and result
        // stays null.
        result = body as IncidenceUpdateStateResponse?
    } catch (ex: Exception) {
        ex.elog(javaClass.simpleName ?: "Unknown")
    }

    main { callback(result.safeIsOk, result.safeMessage) }
}

private fun readIncidenceUpdateStateBody(response: Response<*>): Any? {
    var body: Any? = response.body()
    (body as? BaseResponse)?.let {
        it.httpCode = response.code()
        it.httpMessage = response.message()
    }
    if (body == null) {
        // Fall back to the error body, then to an empty object
        body = fromJsonOrNull<IncidenceUpdateStateResponse>(response.errorBody()?.string() ?: "{}")
            ?: fromJsonOrNull<IncidenceUpdateStateResponse>("{}")
        (body as? BaseResponse)?.let {
            it.httpCode = response.code()
            it.httpMessage = response.message()
        }
    }
    // Reached only when both fallbacks gave null: reactions still run on a plain BaseResponse, and
    // a non-critical error returns null.
    if (body == null) {
        val error = fromJsonOrNull<BaseResponse>(response.errorBody()?.string() ?: "{}")
        Log.d("BaseResponse", "ErrorBody: $error, Type: BaseResponse")
        if (error != null) {
            error.httpCode = response.code()
            error.httpMessage = response.message()
            error.runReactions()
            if (!error.isCriticalError) {
                return null
            }
        }
    }
    // Reactions and the ok reaction run only for BaseResponse bodies; any other body only logs the
    // HTTP status.
    val baseResponse = body as? BaseResponse
    if (baseResponse != null) {
        baseResponse.runReactions()
        baseResponse.onOkReaction()?.invoke()
    } else {
        Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
    }
    return body
}

// A matching HTTP code reaction wins over a matching message reaction
private fun BaseResponse.runReactions() {
    // Example: with httpCode 500 and reactions code=401 and anyCodeOtherThan=200, nothing matches
    // exactly, so the second reaction is chosen.
    val httpCodeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan }
    // Messages are compared ignoring case, and this reaction is used only when no code reaction
    // matched.
    val messageReaction = messageReactions.firstOrNull { it.message.equals(message, ignoreCase = true) }
    if (httpCodeReaction != null) {
        httpCodeReaction.react(httpCode)
    } else {
        messageReaction?.react(message)
    }
}

/**
 * Reified T lets the anonymous TypeToken keep the full generic type; empty input or a parse
 * failure yields null.
 */
private inline fun <reified T> fromJsonOrNull(json: String): T? {
    if (TextUtils.isEmpty(json)) {
        return null
    }
    return try {
        Gson().fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }
}
