/*
 * Second Gson type token for parsing incidence-creation responses as NAResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

internal class IncidenceCreateNAResponseToken2: TypeToken<NAResponse>()
