/*
 * Holds a Gson TypeToken for IncidenceDetailResponse, visible only inside this file.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse

private val incidenceDetailTypeToken = object : TypeToken<IncidenceDetailResponse>() {}
