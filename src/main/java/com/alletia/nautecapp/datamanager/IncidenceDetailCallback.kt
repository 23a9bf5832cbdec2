/*
 * Packs a detail response and a callback into a no-argument function to run later. Invoking it
 * passes the ok flag, the message and the incidence, which is null when the response is null.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse
import com.alletia.tools.safeIsOk

internal class IncidenceDetailCallback(
    private val callback: (isOk: Boolean, message: String, incidence: IncidenceDetail?) -> Unit,
    private val response: IncidenceDetailResponse?
) : () -> Unit {
    override fun invoke() {
        callback(
            response.safeIsOk,
            response.safeMessage,
            response?.incidence
        )
    }
}
