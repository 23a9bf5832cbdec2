/*
 * Request body pairing an incidence id with strField, with the saved token inherited.
 */
package com.alletia.nautecapp.datamanager.request

data class IncidenceSignRequest(val incidenceId: Int, val strField: String): NATokenRequest()
