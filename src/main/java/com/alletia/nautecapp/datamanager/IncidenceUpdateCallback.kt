package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

/**
 * When invoked as a no-argument function, passes response's ok flag and message to callback.
 */
internal class IncidenceUpdateCallback(
    private val callback: (Boolean, String) -> Unit,
    private val response: NAResponse
) : () -> Unit {
    override fun invoke() {
        this.callback(this.response.safeIsOk, this.response.safeMessage)
    }
}
