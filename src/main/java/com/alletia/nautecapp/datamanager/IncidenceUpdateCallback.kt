package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

/**
 * When invoked as a no-argument function, passes thisApply's ok flag and message to callback.
 */
internal class IncidenceUpdateCallback(
    private val callback: (Boolean, String) -> Unit,
    private val thisApply: NAResponse
) : () -> Unit {
    override fun invoke() {
        this.callback(this.thisApply.safeIsOk, this.thisApply.safeMessage)
    }
}
