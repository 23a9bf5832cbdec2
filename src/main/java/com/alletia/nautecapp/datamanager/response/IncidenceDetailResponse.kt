/*
 * Response body for a single incidence, whose incidence field may be null.
 */
package com.alletia.nautecapp.datamanager.response

import com.alletia.nautecapp.datamanager.model.IncidenceDetail

data class IncidenceDetailResponse(
    val incidence: IncidenceDetail?
) : NAResponse()
