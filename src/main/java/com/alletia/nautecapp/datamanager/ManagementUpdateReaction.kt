/*
 * Wraps a callback and an NAResponse in a no-argument function that, when invoked, passes the
 * response's ok flag and message to the callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

private class ManagementUpdateReaction(
    private val callback: (isOk: Boolean, errorMessage: String?) -> Unit,
    private val response: NAResponse
) : () -> Unit {
    override fun invoke() {
        callback(response.safeIsOk, response.safeMessage)
    }
}
