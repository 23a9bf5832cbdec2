/*
 * Holds an NAResponse and, when run, passes its ok flag and message to the callback.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.tools.safeIsOk

class ManagementCreateReporter(
    private val callback: (ok: Boolean, message: String) -> Unit,
    private val response: NAResponse
) : () -> Unit
{
    // Lets a reporter be passed wherever a () -> Unit is expected.
    override fun invoke() {
        report()
    }

    fun report() {
        callback(response.safeIsOk, response.safeMessage)
    }
}
