package com.alletia.tools.datamanager

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import com.alletia.skotlinextensions.velog
import com.alletia.tools.moshi
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Performs an API call and maps the response to a different type [MT].
 *
 * @param dispatcher The [CoroutineDispatcher] used to execute the call. Defaults to [Dispatchers.IO].
 * @param genericErrorRes The string resource id to use for generic errors.
 * @param networkErrorRes The string resource id to use for network errors. Defaults to [genericErrorRes].
 * @param clearUserDataOnSessionExpired Whether to clear the user data store when a 401 error occurs.
 * @param updateTokenIfReturnedAndResultOk Whether to update the user data store with the token returned in the response if the result is ok.
 * @param resultOkId The string id of the result value indicating success.
 * @param map A function to map the response to a different type [MT].
 * @param call The api call to perform.
 *
 * @return A [ResultWrapper] containing the mapped response, or an error if one occurred.
 */
suspend inline fun <MT, reified RT : SResponse> Context.sMappedApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    @StringRes genericErrorRes: Int,
    @StringRes networkErrorRes: Int = genericErrorRes,
    clearUserDataOnSessionExpired: Boolean = true,
    updateTokenIfReturnedAndResultOk: Boolean = true,
    resultOkId: String = "OK",
    crossinline map: (RT) -> MT,
    noinline call: suspend () -> RT
): ResultWrapper<MT> {
    // The call, the mapping and the token update all run on the dispatcher.
    return withContext(dispatcher) {
        try {
            val response = call()
            handleSuccess(
                response,
                map,
                genericErrorRes,
                updateTokenIfReturnedAndResultOk,
                resultOkId
            )
        } catch (throwable: Throwable) {
            // Only an UnknownHostException counts as a network error. Any other non-HTTP failure
            // maps to the generic error.
            when (throwable) {
                is UnknownHostException -> handleNetworkConnectionException(networkErrorRes)
                is HttpException -> handleHttpException(
                    throwable,
                    genericErrorRes,
                    map,
                    clearUserDataOnSessionExpired
                )

                else -> handleOtherException(genericErrorRes)
            }
        }
    }
}

/**
 * A response counts as OK only when its result equals resultOk exactly, so "ok" against the
 * default "OK" goes the KO path. A non-OK result that still comes back as HTTP 2xx becomes
 * SuccessError, not an exception.
 */
suspend inline fun <MT, RT : SResponse> Context.handleSuccess(
    response: RT,
    map: (RT) -> MT,
    genericErrorRes: Int,
    updateTokenIfReturnedAndResultOk: Boolean,
    resultOk: String
) = if (response.result == resultOk) {
    // The token is stored only on an OK result with the flag set. A null token leaves the stored
    // one untouched.
    if (updateTokenIfReturnedAndResultOk) response.token?.let {
        updateToken(
            it
        )
    }
    Log.v("SApiCall", "Success")
    handleSuccessOk(map, response)
}
else handleSuccessKo(
    response,
    genericErrorRes
)

inline fun <MT, RT : SResponse> handleSuccessOk(
    map: (RT) -> MT,
    response: RT
): ResultWrapper.Success<MT> {
    return ResultWrapper.Success(map.invoke(response))
}

@Suppress("NOTHING_TO_INLINE")
inline fun <RT : SResponse> Context.handleSuccessKo(
    response: RT,
    genericErrorRes: Int
): ResultWrapper.SuccessError<*> {
    var errorMessage = response.strMsg
    Log.v("SApiCall", "SuccessError")
    // A null or empty server message falls back to the generic error string, so callers always get
    // text to show.
    if (errorMessage.isNullOrEmpty()) errorMessage = applicationContext.getString(genericErrorRes)
    return ResultWrapper.SuccessError(errorMessage, response)
}

fun Context.handleNetworkConnectionException(networkErrorRes: Int): ResultWrapper.NetworkError {
    return ResultWrapper.NetworkError(
        applicationContext.getString(networkErrorRes)
    )
}

suspend inline fun <MT, reified RT : SResponse> Context.handleHttpException(
    throwable: HttpException,
    genericErrorRes: Int,
    map: (RT) -> MT,
    clearUserDataOnExpired: Boolean
): ResultWrapper.Error {
    // The user data is cleared before the error body is parsed, so a 401 clears it even when
    // parsing below fails.
    if (clearUserDataOnExpired && throwable.response()?.code() == 401) {
        clearUserDataStore()
    }

    return try {
        // RT must be reified here so its class is available at runtime for the Moshi adapter.
        val adapter = moshi.adapter(RT::class.java)
        // A missing response or error body throws here, and a JSON null leads to a throw at
        // wsError!!. Both end in GenericError through the catch below.
        val wsError: RT? = adapter.fromJson(throwable.response()!!.errorBody()!!.source())
        val finalMsg = wsError?.strMsg.takeIf {
            it.isNullOrEmpty().not()
        } ?: applicationContext.getString(genericErrorRes)
        val mappedValue = map.invoke(wsError!!)

        Log.v("SApiCall", "WSError")
        ResultWrapper.WSError(finalMsg, mappedValue)
    } catch (exc: Exception) {
        exc.velog("SApiCall")
        ResultWrapper.GenericError(
            applicationContext.getString(
                genericErrorRes
            )
        )
    }
}

fun Context.handleOtherException(genericErrorRes: Int): ResultWrapper.GenericError {
    return ResultWrapper.GenericError(
        applicationContext.getString(
            genericErrorRes
        )
    )
}

/**
 * This function calls the SApi and wraps the response.
 * You can pass a coroutine dispatcher and the strings of the errors that can be produced
 */
suspend inline fun <reified RT : SResponse> Context.sApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    @StringRes genericErrorRes: Int,
    @StringRes networkErrorRes: Int = genericErrorRes,
    clearUserDataOnSessionExpired: Boolean = true,
    updateTokenIfReturnedAndResultOk: Boolean = true,
    resultOkId: String = "OK",
    noinline call: suspend () -> RT
): ResultWrapper<RT> {
    // The identity map returns the parsed response unchanged.
    return sMappedApiCall<RT, RT>(
        dispatcher = dispatcher,
        genericErrorRes = genericErrorRes,
        networkErrorRes = networkErrorRes,
        clearUserDataOnSessionExpired = clearUserDataOnSessionExpired,
        updateTokenIfReturnedAndResultOk = updateTokenIfReturnedAndResultOk,
        resultOkId = resultOkId,
        map = { it },
        call = call
    )
}
