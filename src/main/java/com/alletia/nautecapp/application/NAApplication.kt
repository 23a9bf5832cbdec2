/*
 * Sets up the application process: on creation it forces light mode and starts Flurry analytics,
 * and it supplies the OneSignal configuration. That configuration's notification handler opens a
 * web view activity for notifications coded as webview. The handler returns true when it handled
 * the code and false for any other code.
 */
package com.alletia.nautecapp.application

import android.content.Context
import android.content.Intent
import com.flurry.android.FlurryAgent
import com.alletia.nautecapp.R
import com.alletia.sbaseobjects.SWebViewActivity
import com.alletia.sbaseobjects.SWebViewFragment
import com.alletia.skotlinextensions.forceNoDarkMode
import com.alletia.ssignalconfig.OneSignalAlletiaConfig
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.ssignalconfig.model.AirlaunchNotification

class NAApplication : OneSignalApplication() {

    companion object {
        /*
          ---| Webview Airlaunch Notification |---

          code > webview
          value > your URL
         */

        const val WEB_VIEW_NOTIFICATION_CODE = "webview"
    }

    override fun onCreate() {
        super.onCreate()

        forceNoDarkMode()

        initFlurry()
    }

    private fun initFlurry() {
        with("YOUR_FLURRY_API_KEY") {
            // Flurry is built only when the key string is non-empty, with the application as its
            // context.
            if (length > 0) {
                val builder = FlurryAgent.Builder()
                builder.build(this@NAApplication, this)
            }
        }
    }

    //Add the configuration for OneSignal in this method.
    override fun initializeOneSignalAlletiaConfig() {

        OneSignalAlletiaConfig(
                // Application.
                application = this,

                // OneSignal app id.
                appId = "YOUR_ONESIGNAL_APP_ID",

                // Airlaunch notification received handler.
                airlaunchNotificationReceived = { airlaunchNotification, context ->
                    when (airlaunchNotification.code) {
                        // Example: a notification with code "webview" and a page address as its
                        // value opens that address in SWebViewActivity, while any other code falls
                        // through to false.
                        WEB_VIEW_NOTIFICATION_CODE -> {

                            // Fills the intent's extras with the styling config under "config" and
                            // the notification value under "webview_url".
                            fun initActivity(it: Intent) {
                                // When the handler gets no context, app is used instead, both for
                                // resolving colors and for starting the activity.
                                val config = SWebViewFragment.Config(context ?: app).apply {
                                    backImage = R.drawable.nav_back
                                    txtColor = getColor(R.color.title)
                                    backgroundColor = getColor(R.color.white)
                                    statusbarColor = getColor(R.color.secondary)
                                }

                                it.putExtra("config", config)
                                it.putExtra("webview_url", airlaunchNotification.value)
                            }

                            val intent = Intent(context ?: app, SWebViewActivity::class.java).also {
                                initActivity(it)

                                // Starting an activity from a non-activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, so the flag is added only on this
                                // fallback path.
                                if (context == null) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }

                            (context ?: app).startActivity(intent, null)

                            true
                        }
                        else -> false
                    }
                }
        ).apply {
            appVersion = "1.0.0"
        }
    }

    // Add the OneSignal app id from onesignal.com account.
    override val oneSignalAppId: String
        get() = "YOUR_ONESIGNAL_APP_ID"
}
