/*
 * Gson type token for parsing an incidence-closure error body as NAResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

internal class IncidenceClosureNAResponseToken1: TypeToken<NAResponse>()
