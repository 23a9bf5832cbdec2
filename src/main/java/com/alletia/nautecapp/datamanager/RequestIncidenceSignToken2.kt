/*
 * Gson TypeToken subclass capturing NAResponse as a runtime Type for parsing.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

class RequestIncidenceSignToken2 : TypeToken<NAResponse>()
