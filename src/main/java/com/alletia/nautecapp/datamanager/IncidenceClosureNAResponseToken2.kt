/*
 * Gson type token for parsing an empty JSON object as NAResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

internal class IncidenceClosureNAResponseToken2: TypeToken<NAResponse>()
