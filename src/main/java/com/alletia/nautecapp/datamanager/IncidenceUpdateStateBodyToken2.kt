/*
 * A second Gson type token for IncidenceUpdateStateResponse with the same captured type.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.IncidenceUpdateStateResponse

class IncidenceUpdateStateBodyToken2: TypeToken<IncidenceUpdateStateResponse>()
