/*
 * Sets an Authorization header on every outgoing request, made of the token type and then the
 * fixed access token, replacing any existing one.
 */
package com.alletia.tools.datamanager

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    val tokenType: String = "Bearer",
    private val accessToken: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "$tokenType $accessToken")
                .build()
        )
    }
}
