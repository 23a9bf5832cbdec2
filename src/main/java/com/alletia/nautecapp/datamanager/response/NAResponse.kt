/*
 * Common base for the app's response bodies, hooking into BaseResponse with two reactions. A 401
 * status ends the session and sends the user back to login. On success, the reaction stores the
 * held token in preferences.
 */
package com.alletia.nautecapp.datamanager.response

import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.navigateToLoginActivity
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.BaseResponse
import com.alletia.tools.HttpCodeReaction

open class NAResponse : BaseResponse() {

    /**
     * Starts as null; onOkReaction writes it to preferences only once it holds a value.
     */
    private var token: String? = null

    override fun getHttpCodeReactions(): List<HttpCodeReaction> {
        // The list has one entry, for 401: it clears stored preferences, stops DataManager, then
        // opens the login activity with the flag true.
        return listOf(HttpCodeReaction(code = 401, reaction = {
            NAPreferences.clearData()
            DataManager.stop()
            OneSignalApplication.app.navigateToLoginActivity(true)
        }))
    }

    /**
     * Returns the lambda instead of running it. A null token skips the assignment, so the token
     * already in NAPreferences stays as it was.
     */
    override fun onOkReaction(): () -> Unit = {
        token?.let {
            NAPreferences.token = it
        }
    }
}
