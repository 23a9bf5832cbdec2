/*
 * Base class for request bodies that carry the token stored in NAPreferences.
 */
package com.alletia.nautecapp.datamanager.request

import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences

open class NATokenRequest: NARequest() {
    /**
     * The token is read when the request is constructed, not when it is sent.
     */
    private val token = NAPreferences.token
}
