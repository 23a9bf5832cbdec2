/*
 * Wraps a named preferences store in typed accessors, all reached through the companion over one
 * lazily created instance. Each property reads a string key and falls back to a default when the
 * key is absent. Each setter writes back under the same key, so a getter and its setter must keep
 * using matching key strings.
 */
package com.alletia.ssignalconfig

import android.content.Context
import com.alletia.skotlinextensions.toString
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.KPreferences
import java.util.Calendar
import java.util.Locale

class AirlaunchPrefs: KPreferences() {
    override fun getPreferencesName(): String {
        return "AirlaunchPrefs"
    }

    override fun getAppContext(): Context {
        return OneSignalApplication.app
    }

    companion object {
        /**
         * lazy defers construction until first access, so the application context is fetched on
         * first use rather than when the class loads.
         */
        private val prefs: AirlaunchPrefs by lazy {
            AirlaunchPrefs()
        }

        fun setLastUpdate() {
            prefs.put("lastUpdate", Calendar.getInstance().time.toString("yyyyMMddHHmmss"))
        }

        fun setLastUpdate(strDate: String) {
            prefs.put("lastUpdate", strDate)
        }

        /**
         * When nothing is stored, the current time in the same 14-digit yyyyMMddHHmmss form is
         * returned but not saved, so repeated calls can give different values.
         */
        fun getLastUpdate() = prefs.getString("lastUpdate") ?: Calendar.getInstance().time.toString("yyyyMMddHHmmss")

        var sdid: String
            get() = prefs.getString("sdid") ?: ""
            set(value) {
                prefs.put("sdid", value)
            }

        var pushUrl: String
            get() = prefs.getString("push_url") ?: ""
            set(value) {
                prefs.put("push_url", value)
            }

        var appId: String
            get() = prefs.getString("app_id") ?: ""
            set(value) {
                prefs.put("app_id", value)
            }

        var username: String
            get() = prefs.getString("username") ?: ""
            set(value) {
                prefs.put("username", value)
            }

        var language: String
            get() = prefs.getString("language") ?: Locale.getDefault().language
            set(value) {
                prefs.put("language", value)
            }
    }
}
