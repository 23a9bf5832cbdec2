/*
 * Wraps a three-argument result callback as a no-argument function that can run later. When run,
 * it passes on the login response's status and message with NAPreferences.user, read at that
 * moment rather than at construction.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.model.User
import com.alletia.nautecapp.datamanager.response.LoginResponse
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.tools.safeIsOk

internal class ProfileCallback(private val callback: (Boolean, String, User?) -> Unit, private val response: LoginResponse?) : () -> Unit {
    override fun invoke() {
        callback.invoke(
            response.safeIsOk,
            response.safeMessage,
            NAPreferences.user
        )
    }
}
