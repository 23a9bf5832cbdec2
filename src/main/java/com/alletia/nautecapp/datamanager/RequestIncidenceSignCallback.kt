/*
 * Wraps a finished NAResponse as a no-argument function that, when invoked, passes its safeIsOk
 * and safeMessage to the stored callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

internal class RequestIncidenceSignCallback(private val callback: (ok: Boolean, message: String?) -> Unit,
                                            private val response: NAResponse) : () -> Unit {
    override fun invoke() {
        callback.invoke(response.safeIsOk, response.safeMessage)
    }
}
