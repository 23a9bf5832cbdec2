/*
 * Wraps a suspending Retrofit call so every outcome becomes an ApiResult. Success bodies go
 * through map, while error bodies and thrown exceptions go through mapError together with a string
 * resource id. apiCall runs the whole flow on the given dispatcher, and the three helpers below
 * build the same error results one at a time. The useMoshi flag chooses between Moshi and Gson for
 * parsing JSON.
 */
package com.alletia.tools.datamanager

import android.text.TextUtils
import android.util.Log
import androidx.annotation.StringRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.tools.moshi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reified RT and ERT make the body classes available at runtime for the JSON adapters;
 * networkErrorRes falls back to genericErrorRes when the caller leaves it out.
 */
suspend inline fun <reified RT, reified ERT, MT, EMT> apiCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        @StringRes genericErrorRes: Int,
        @StringRes networkErrorRes: Int = genericErrorRes,
        useMoshi: Boolean = false,
        noinline map: (RT) -> MT,
        noinline mapError: (ERT?, Int) -> EMT,
        noinline call: suspend () -> Response<RT>
): ApiResult<MT, EMT> = withContext(dispatcher) {

    // Exceptions thrown by call, by parsing or by map all end in the outer catch at the bottom.
    try {
        val response = call()
        if (response.isSuccessful) {
            // An empty success body is parsed from "{}" so that map always receives a value
            (response.body() as RT? ?: if (!TextUtils.isEmpty("{}")) {
                // If parsing "{}" fails, the value is null, so the following !! throws and the
                // outer catch turns it into a GenericError.
                try {
                    if (useMoshi) {
                        moshi.adapter(RT::class.java).fromJson("{}")
                    } else {
                        Gson().fromJson<RT>("{}", object : TypeToken<RT>() {}.type)
                    }
                } catch (e: Exception) {
                    Log.e("ObjectExtensions", "Error: " + e.localizedMessage, e)
                    null
                }
            } else {
                null
            })!!.let { success ->
                val mappedData = map(success)
                ApiResult.Success(mappedData, response.code())
            }
        } else {
            // A missing or unparseable error body becomes null instead of throwing, so mapError
            // still runs with just the resource id.
            val errorBody = if (useMoshi) {
                try {
                    Moshi.Builder().build().adapter(ERT::class.java).fromJson(response.errorBody()?.source())
                } catch (e: Exception) {
                    null
                }
            } else {
                try {
                    Gson().fromJson(response.errorBody()?.string(), ERT::class.java)
                } catch (e: Exception) {
                    null
                }
            }

            val mappedError = mapError(errorBody, genericErrorRes)
            ApiResult.Error.RemoteError(mappedError, response.code())
        }
    } catch (exception: Exception) {
        // Only NoConnectivityException selects networkErrorRes; every other exception uses
        // genericErrorRes.
        if (exception is NoConnectivityException) {
            ApiResult.Error.NetworkError(mapError(null, networkErrorRes), exception)
        } else {
            ApiResult.Error.GenericError(mapError(null, genericErrorRes), exception)
        }
    }
}

/**
 * Parses a raw ResponseBody the same way as the error branch of apiCall; httpCode is stored on the
 * result, while mapError receives genericErrorRes.
 */
inline fun <EMT, reified ERT : Any> mapError(errorBody: ResponseBody?, httpCode: Int, mapError: (ERT?, Int) -> EMT,
                              genericErrorRes: Int, useMoshi: Boolean): ApiResult.Error.RemoteError<EMT> {
    val errorBody: ERT? = try {
        if (useMoshi) {
            Moshi.Builder().build().adapter(ERT::class.java).fromJson(errorBody?.source())
        } else {
            Gson().fromJson(errorBody?.string(), ERT::class.java)
        }
    } catch (exception: Exception) {
        null
    }

    val mappedError = mapError(errorBody, genericErrorRes)
    return ApiResult.Error.RemoteError(mappedError, httpCode)
}

/**
 * Passes null as the parsed body, so mapError works from the resource id alone.
 */
fun <EMT, ERT> mapGenericError(mapError: (ERT?, Int) -> EMT, genericErrorRes: Int, exception: Exception): ApiResult.Error.GenericError<EMT> {
    return ApiResult.Error.GenericError(mapError(null, genericErrorRes), exception)
}

/**
 * Same as mapGenericError but wraps the result as a NetworkError, using networkErrorRes.
 */
fun <EMT, ERT> mapNetworkError(mapError: (ERT?, Int) -> EMT, networkErrorRes: Int, exception: Exception): ApiResult.Error.NetworkError<EMT> {
    return ApiResult.Error.NetworkError(mapError(null, networkErrorRes), exception)
}
