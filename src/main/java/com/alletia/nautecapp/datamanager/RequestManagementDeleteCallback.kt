/*
 * Wraps a callback and a possibly null response as a no-argument function, so a later call passes
 * the response's ok flag and message to the callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

class RequestManagementDeleteCallback(
    private val callback: (ok: Boolean, msg: String) -> Unit,
    private val response: NAResponse?,
) : () -> Unit {
    override fun invoke() {
        callback(response.safeIsOk, response.safeMessage)
    }
}
