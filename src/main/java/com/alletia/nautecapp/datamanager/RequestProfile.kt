/*
 * Fetches the profile with a blocking Retrofit call, turns the reply into a LoginResponse and runs
 * any matching HTTP-code or message reactions. The body comes from the success body, else the
 * parsed error body, else an empty JSON object. A BaseResponse is parsed only when all of those
 * fail. Any exception gives a null result. The user is saved to NAPreferences only when the result
 * passes safeIsOk, and the callback is passed to main in a ProfileCallback even when the result is
 * null.
 */
package com.alletia.nautecapp.datamanager

import android.util.Log

import com.alletia.nautecapp.datamanager.model.User
import com.alletia.nautecapp.datamanager.response.LoginResponse
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.fromJson
import com.alletia.skotlinextensions.main
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.requestProfileBlock(callback: (success: Boolean, message: String, user: User?) -> Unit) {
    val result: LoginResponse? = try {
        val call = DataManager.service.profile()
        // execute() blocks the current thread until the reply arrives.
        val response = call.execute()
        try {
            // The label lets the BaseResponse branch leave early with null.
            run getBody@{
                var bodyResponse: LoginResponse? = response.body()
                bodyResponse?.also {
                    it.httpCode = response.code()
                    it.httpMessage = response.message()
                }
                if (bodyResponse == null) {
                    // Falls back to an empty response when the error body can't be parsed
                    bodyResponse = (response.errorBody()?.string() ?: "{}").fromJson<LoginResponse>()
                        ?: "{}".fromJson<LoginResponse>()
                    bodyResponse?.also { r ->
                        r.httpCode = response.code()
                        r.httpMessage = response.message()
                    }
                }
                if (bodyResponse == null) {
                    val s = response.errorBody()?.string() ?: "{}"
                    val errorResponse: BaseResponse? = s.fromJson<BaseResponse>()
                    Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
                    errorResponse?.also { er ->
                        er.httpCode = response.code()
                        er.httpMessage = response.message()
                        // An exact code match wins; otherwise the first reaction whose
                        // anyCodeOtherThan differs is used, so code 401 with reactions [code=500,
                        // anyCodeOtherThan=200] picks the second.
                        val reaction = er.httpCodeReactions.find { hr -> hr.code?.let { hre -> er.httpCode == hre } ?: false }
                            ?: er.httpCodeReactions.find { hr -> hr.anyCodeOtherThan?.let { hre -> er.httpCode != hre } ?: false }
                        val messageReaction = er.messageReactions.find { mr -> mr.message.equals(er.message, true) }

                        // The message reaction runs only when no code reaction exists or its react
                        // returns null.
                        reaction?.react(er.httpCode)
                            ?: messageReaction?.react(er.message)

                        // A critical error falls through, but bodyResponse is still null, so the
                        // block still logs and yields null.
                        if (!er.isCriticalError) return@getBody null
                    }
                }
                bodyResponse?.also {
                    val reaction = it.httpCodeReactions.find { hr -> hr.code?.let { hre -> it.httpCode == hre } ?: false }
                        ?: it.httpCodeReactions.find { hr -> hr.anyCodeOtherThan?.let { hre -> it.httpCode != hre } ?: false }
                    val messageReaction = it.messageReactions.find { mr -> mr.message.equals(it.message, true) }

                    reaction?.react(it.httpCode)
                        ?: messageReaction?.react(it.message)

                    // The also block yields bodyResponse itself, not the reaction's value.
                    it.onOkReaction()?.invoke()
                } ?: run {
                    // Reached when no LoginResponse could be built.
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                    null
                }
            }
        } catch (e: Exception) {
            e.elog("BaseResponse")
            null
        }
    } catch (e: Exception) {
        // This outer catch covers failures of execute() itself.
        e.elog(this::class.java.simpleName ?: "Unknown")
        null
    }

    if (result.safeIsOk) {
        NAPreferences.user = result?.user
    }

    main(ProfileCallback(callback, result))
}
