/*
 * A file-private Gson TypeToken for IncidenceDetailResponse; private scope lets the name repeat
 * per file.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse

private val incidenceDetailTypeToken = object : TypeToken<IncidenceDetailResponse>() {}
