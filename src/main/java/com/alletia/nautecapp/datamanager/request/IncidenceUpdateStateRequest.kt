/*
 * Request body carrying an incidence id and a stateId, plus the inherited stored token.
 */
package com.alletia.nautecapp.datamanager.request

data class IncidenceUpdateStateRequest(val incidenceId: Int, val stateId: Int): NATokenRequest()
