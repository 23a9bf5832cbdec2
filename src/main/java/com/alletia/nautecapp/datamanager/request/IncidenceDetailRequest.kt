/*
 * Request body naming a single incidence by id, with the token inherited from NATokenRequest.
 */
package com.alletia.nautecapp.datamanager.request

data class IncidenceDetailRequest(val incidenceId: Int): NATokenRequest()
