package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.service.NAService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every call builds a new Retrofit instance; the base URL must end in "/" for relative endpoints.
 */
private object ServiceProvider : () -> NAService {
    override fun invoke(): NAService =
        Retrofit.Builder()
            .baseUrl("https://dev.service.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(DataManager.httpClient)
            .build()
            .create(NAService::class.java)
}
