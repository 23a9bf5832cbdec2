/*
 * Stores session data in a preferences store named "cnl", through one instance that is built on
 * first use. The companion properties each read and write one key, and a null value goes through
 * putOrRemove. Setting user saves it as JSON and copies its id into userId. Login state depends
 * only on token, and clearData resets token and user.
 */
package com.alletia.nautecapp.datamanager.sharedpreferences

import com.alletia.nautecapp.datamanager.model.User
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.FastKPreferences

class NAPreferences : FastKPreferences(OneSignalApplication.app, "cnl") {

    companion object {

        private val prefs: NAPreferences by lazy {
            NAPreferences()
        }

        var token: String?
            get() = prefs.getString("token")
            set(value) = prefs.putOrRemove("token", value)

        var userId: Int?
            get() = prefs.getInt("userId")
            set(value) = prefs.putOrRemove("userId", value)

        var mail: String?
            get() = prefs.getString("mail")
            set(value) = prefs.putOrRemove("mail", value)

        var user: User?
            get() = prefs.getJson<User>("user")
            set(value) {
                prefs.putJson("user", value)
                // Keeps userId in step with the saved user, so a null user also passes null to
                // userId.
                userId = value?.id
            }

        fun isLoggedIn(): Boolean {
            return this.token != null
        }

        fun clearData() {
            this.token = null
            this.user = null
        }
    }

}
