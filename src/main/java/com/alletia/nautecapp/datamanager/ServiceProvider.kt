/*
 * Builds the Retrofit NAService for a base URL over the given OkHttpClient, with Gson converting
 * bodies; Retrofit needs the base URL to end in a slash.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.service.NAService

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ApiClient {
    fun create(baseUrl: String, client: OkHttpClient): NAService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(NAService::class.java)
}
