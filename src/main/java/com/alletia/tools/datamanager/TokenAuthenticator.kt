/*
 * Answers an OkHttp authentication challenge by running the suspend refresh call synchronously on
 * the calling thread. It saves both returned tokens through the Context update helpers, then
 * retries the original request with the new bearer token.
 */
package com.alletia.tools.datamanager

import android.content.Context
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    val context: Context,
    val refreshTokenCall: suspend () -> ResultWrapper<SRefreshTokenResponse>
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return runBlocking {
            // An Error result yields null, which tells OkHttp to stop retrying and return the
            // failed response.
            when (val resultWrapper = refreshTokenCall()) {
                is ResultWrapper.Success->{
                    context.updateAccessToken(resultWrapper.value.accessToken)
                    context.updateRefreshToken(resultWrapper.value.refreshToken)
                    response.request
                        .newBuilder()
                        .header("Authorization", "Bearer ${resultWrapper.value.accessToken}")
                        .build()
                }
                is ResultWrapper.Error -> null
            }
        }
    }

}
