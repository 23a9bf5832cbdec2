/*
 * Sets up push messaging when the app process starts. onCreate publishes the instance through the
 * companion, initialises Firebase, then gives OneSignal its context and the app id supplied by the
 * subclass, and only then runs the subclass config hook. About two seconds later it asks for new
 * notifications on the main thread. The subscription observer writes the OneSignal user id into
 * AirlaunchPrefs, and any failure there is logged with the change JSON instead of being thrown.
 */
package com.alletia.ssignalconfig.classes

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseApp
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OneSignal
import com.alletia.skotlinextensions.dlog
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.prettyJson
import com.alletia.ssignalconfig.AirlaunchPrefs
import com.alletia.ssignalconfig.getNewNotifications
import com.alletia.ssignalconfig.getNotificationCount

abstract class OneSignalApplication : Application() {

    companion object {
        /**
         * Assigned at the start of onCreate, so reading it before the Application is created
         * throws UninitializedPropertyAccessException.
         */
        lateinit var app: OneSignalApplication
    }

    // Stores the OneSignal user id (and the first update date) whenever the subscription changes
    val subscriptionObserver: OSSubscriptionObserver by lazy {
        OSSubscriptionObserver { changes ->
            if (changes != null) {
                "State changed: ${changes.prettyJson}".dlog("OneSignalApplication")
                val json = changes.prettyJson
                try {
                    // userId can be null when the subscription has no user yet, and null is stored
                    // as is.
                    AirlaunchPrefs.sdid = changes.to.userId
                    if (AirlaunchPrefs.getLastUpdate() == "") {
                        AirlaunchPrefs.setLastUpdate()
                    }
                } catch (e: Exception) {
                    // The tag is this class's runtime name, so logs show the concrete subclass.
                    val tag = this@OneSignalApplication.javaClass.simpleName ?: "Unknown"
                    if (json != null) Log.e(tag, json)
                    e.elog(tag)
                }
            }
        }
    }

    abstract fun initializeOneSignalAlletiaConfig()
    abstract val oneSignalAppId: String

    override fun onCreate() {
        super.onCreate()

        app = this

        FirebaseApp.initializeApp(this)

        // The context has to be set before the app id.
        OneSignal.initWithContext(this)
        OneSignal.setAppId(oneSignalAppId)

        // Runs after OneSignal has both its context and its app id, so the subclass can call
        // OneSignal APIs here.
        initializeOneSignalAlletiaConfig()

        // Posted to the main looper to run 2000 ms after onCreate, and it reads the instance
        // through the companion's app.
        Handler(Looper.getMainLooper()).postDelayed({
            getNewNotifications(app) { getNotificationCount() }
        }, 2000)
    }

}
