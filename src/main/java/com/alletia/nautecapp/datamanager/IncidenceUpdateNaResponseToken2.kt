/*
 * Captures the NAResponse type as a second Gson TypeToken subclass.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

class IncidenceUpdateNaResponseToken2 : TypeToken<NAResponse>() {
}
