/*
 * Request body carrying an incidence id and strClosedDescription, plus the inherited stored token.
 */
package com.alletia.nautecapp.datamanager.request

data class IncidenceClosureUpdateRequest(val incidenceId: Int, val strClosedDescription: String): NATokenRequest()
