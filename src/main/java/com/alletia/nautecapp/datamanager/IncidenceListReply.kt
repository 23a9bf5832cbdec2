/*
 * Wraps an incidence list response as a no-argument function; invoking it passes the success flag,
 * the message and the sorted incidences to the callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.response.IncidenceListResponse
import com.alletia.tools.safeIsOk

internal class IncidenceListReply(
    private val callback: (success: Boolean, message: String, incidenceList: List<Incidence>) -> Unit,
    private val response: IncidenceListResponse?
) : () -> Unit {

    override fun invoke() { deliver() }

    private fun deliver() {
        // A null response or list gives an empty list, and the sort compares strDateReported as
        // strings.
        callback(
            response.safeIsOk,
            with(DataManager) { response.safeMessage },
            response?.arrayIncidences?.sortedByDescending { it.strDateReported } ?: listOf()
        )
    }
}
