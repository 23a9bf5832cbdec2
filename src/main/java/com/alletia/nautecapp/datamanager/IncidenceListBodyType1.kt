/*
 * Gson type token used to parse JSON into an IncidenceListResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.IncidenceListResponse

internal class IncidenceListBodyType1 : TypeToken<IncidenceListResponse>()
