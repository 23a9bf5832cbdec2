/*
 * One Moshi, built on first use, backs a lazily created Retrofit converter factory.
 */
package com.alletia.tools

import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory

val moshi: Moshi by lazy { Moshi.Builder().build() }

val moshiConverterFactory: MoshiConverterFactory by lazy { MoshiConverterFactory.create(moshi) }
