package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse

/**
 * Subclassing TypeToken keeps IncidenceDetailResponse available as a runtime Type for Gson parsing.
 */
internal class IncidenceDetailBodyType : TypeToken<IncidenceDetailResponse>()
