/*
 * Response body carrying the incidence list, which may itself be null.
 */
package com.alletia.nautecapp.datamanager.response

import com.alletia.nautecapp.datamanager.model.Incidence

data class IncidenceListResponse(
    val arrayIncidences: List<Incidence>?
) : NAResponse()
