/*
 * Builds a function object for a login response. When invoked, it stores the user and mail in
 * NAPreferences and passes the stored mail, or empty, to airlaunchUsername. It then reports the
 * outcome, so the callback sees the updated preferences.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.response.LoginResponse
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.ssignalconfig.airlaunchUsername
import com.alletia.tools.safeIsOk

internal class RequestLoginReaction(
    private val response: LoginResponse?,
    private val mail: String,
    private val callback: (Boolean, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        NAPreferences.user = response?.user
        NAPreferences.mail = mail
        airlaunchUsername(NAPreferences.mail.orEmpty())
        callback(response.safeIsOk, response.safeMessage)
    }
}
