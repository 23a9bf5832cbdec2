package com.alletia.ssignalconfig

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.toString
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.ssignalconfig.model.AirlaunchNotification
import java.util.Date

/**
 * Joins OneSignal to the notifications part: every push is stored as an AirlaunchNotification and
 * broadcast to the running screens; a tapped one goes to the app's handler, which returns true
 * when it handled it.
 */
class OneSignalAlletiaConfig(
    val application: Application,
    val appId: String,
    airlaunchNotificationReceived: (AirlaunchNotification, Context?) -> Boolean
) {
    var appVersion: String = ""

    companion object {
        var airlaunchNotificationReceived: (AirlaunchNotification, Context?) -> Boolean = { _, _ -> false }
            private set
    }

    init {
        AirlaunchPrefs.appId = appId
        Companion.airlaunchNotificationReceived = airlaunchNotificationReceived
        (application as? OneSignalApplication)?.let { OneSignal.addSubscriptionObserver(it.subscriptionObserver) }
        OneSignal.setNotificationWillShowInForegroundHandler { notification -> store(notification.toAirlaunchNotification()) }
        OneSignal.setNotificationOpenedHandler { notification ->
            val airlaunchNotification = notification.toAirlaunchNotification()
            store(airlaunchNotification)
            airlaunchNotificationReceived(airlaunchNotification, null)
        }
    }

    private fun store(notification: AirlaunchNotification) = background {
        AirlaunchDB.getDatabase(application).notificationsDao().save(listOf(notification))
        getNotificationCount()
        main {
            application.sendBroadcast(
                Intent("${application.packageName}.RECEIVED_NOTIFICATION")
                    .setPackage(application.packageName)
                    .putExtra("clickedNotification", Gson().toJson(notification))
            )
        }
    }

    /**
     * The additional data carries id, date, code, value and urlImg; a push without them gets the
     * OneSignal id and the time it arrived.
     */
    private fun OSNotification.toAirlaunchNotification(): AirlaunchNotification {
        val data = additionalData
        return AirlaunchNotification(
            id = data?.optString("id").orEmpty().ifEmpty { notificationId },
            title = title.orEmpty(),
            descripcio = body.orEmpty(),
            date = data?.optString("date").orEmpty().ifEmpty { Date().toString("yyyyMMddHHmmss") },
            code = data?.optString("code").orEmpty(),
            value = data?.optString("value").orEmpty(),
            urlImg = data?.optString("urlImg").orEmpty(),
            delivered = true
        )
    }
}
