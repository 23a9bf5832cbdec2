/*
 * Fetches one incidence's detail through DataManager.service and hands the result to a callback.
 * The request runs synchronously, and readIncidenceDetailBody turns the Retrofit response into a
 * body, falling back to the error body parsed as JSON. It also runs the BaseResponse reaction
 * rules before returning the body. Any failure leaves the result null, but the callback is still
 * reached inside the main block through IncidenceDetailCallback.
 */
package com.alletia.nautecapp.datamanager

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.request.IncidenceDetailRequest
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.lang.reflect.Type

internal suspend fun CoroutineScope.requestIncidenceDetailBlock(incidenceId: Int, callback: (success: Boolean, message: String, incidenceDetail: IncidenceDetail?) -> Unit) {
    var incidenceDetailBodyResponse: IncidenceDetailResponse? = null
    try {
        val call = DataManager.service.incidenceDetail(IncidenceDetailRequest(incidenceId))
        val response = call.execute()
        // If the parsed body is not an IncidenceDetailResponse, the cast throws and the catch
        // below leaves the result null.
        incidenceDetailBodyResponse = readIncidenceDetailBody(response) as IncidenceDetailResponse?
    } catch (ex: Exception) {
        ex.elog(this.javaClass.simpleName ?: "Unknown")
    }
    // Reached even after a failure, so the callback still gets a reply, with a null detail on
    // error.
    main {
        IncidenceDetailCallback(callback, incidenceDetailBodyResponse).invoke()
    }
}

private fun readIncidenceDetailBody(response: Response<*>): Any? {
    return try {
        // A successful body gets the HTTP code and message copied in when it is a BaseResponse.
        var body: Any? = response.body()
        if (body != null) {
            (body as? BaseResponse)?.apply {
                httpCode = response.code()
                httpMessage = response.message()
            }
        }
        if (body == null) {
            // No successful body: try the error body, then an empty object
            body = parseJson(response.errorBody()?.string() ?: "{}", IncidenceDetailBodyType().type)
                ?: parseJson("{}", IncidenceDetailBodyType().type)
            (body as? BaseResponse)?.apply {
                httpCode = response.code()
                httpMessage = response.message()
            }
        }
        // Reached only when both parses gave null; a non-critical error returns null here, while a
        // critical one falls through.
        if (body == null) {
            val errorResponse = parseJson(response.errorBody()?.string() ?: "{}", BaseResponseBodyType().type) as BaseResponse?
            Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
            if (errorResponse != null) {
                errorResponse.httpCode = response.code()
                errorResponse.httpMessage = response.message()
                errorResponse.applyReactions()
                if (!errorResponse.isCriticalError) {
                    return null
                }
            }
        }
        // Reactions run for any BaseResponse body, and the action returned by onOkReaction, if
        // any, is invoked straight after.
        val baseResponse = body as? BaseResponse
        if (baseResponse != null) {
            baseResponse.applyReactions()
            baseResponse.onOkReaction()?.invoke()
        } else {
            Log.e("BaseResponse", "HttpCode[" + response.code() + "] HttpMessage[" + response.message() + "]")
        }
        body
    } catch (ex: Exception) {
        ex.elog("BaseResponse")
        null
    }
}

private fun parseJson(json: String, type: Type): Any? {
    // Empty input and Gson failures both give null instead of throwing.
    return if (!TextUtils.isEmpty(json)) {
        try {
            Gson().fromJson<Any?>(json, type)
        } catch (e: Exception) {
            Log.e("ObjectExtensions", "Error: " + e.localizedMessage, e)
            null
        }
    } else {
        null
    }
}

// An HTTP code reaction takes precedence over a message reaction
private fun BaseResponse.applyReactions() {
    // Example: with httpCode 500 and reactions [code 401, anyCodeOtherThan 200], there is no exact
    // match, so the second reaction fires with 500. The case-insensitive message match is used
    // only when no code reaction was found.
    val reaction = httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan }
    val messageReaction = messageReactions.firstOrNull { it.message.equals(this.message, true) }
    if (reaction != null) {
        reaction.react(httpCode)
    } else {
        messageReaction?.react(this.message)
    }
}
