/*
 * Binds an IncidenceUpdateStateResponse to a callback as a no-argument function. When invoked, it
 * passes the response's safeIsOk flag and safeMessage to that callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.IncidenceUpdateStateResponse
import com.alletia.tools.safeIsOk

internal class IncidenceUpdateStateCallback(
    private val callback: (Boolean, String) -> Unit,
    private val response: IncidenceUpdateStateResponse
) : () -> Unit {
    override fun invoke() {
        callback(response.safeIsOk, response.safeMessage)
    }
}
