package com.alletia.ssignalconfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.main
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.ssignalconfig.model.AirlaunchNotification

private const val MAX_NOTIFICATIONS = 100

/**
 * The number of unread notifications, as getNotificationCount last counted it.
 */
var notificationCount = 0
    private set

/**
 * Brings the stored list up to date: keeps the newest notifications, notes the update, then calls back on the main thread.
 */
fun getNewNotifications(context: Context, onDone: () -> Unit) = context.background {
    AirlaunchDB.getDatabase(context).notificationsDao().deleteOldNotificacions(MAX_NOTIFICATIONS)
    AirlaunchPrefs.setLastUpdate()
    main { onDone() }
}

fun getNotificationCount() = OneSignalApplication.app.background {
    notificationCount = AirlaunchDB.getDatabase(OneSignalApplication.app).notificationsDao().getAll().count { it.isNew }
}

fun getNotificationsLive(context: Context, callback: (LiveData<List<AirlaunchNotification>>) -> Unit) = context.background {
    val liveData = AirlaunchDB.getDatabase(context).notificationsDao().getAllLive()
    main { callback(liveData) }
}

fun markAllNotificationsAsRead(context: Context) = context.background {
    AirlaunchDB.getDatabase(context).notificationsDao().markAllAsRead()
    getNotificationCount()
}

/**
 * Tells the running screens that the notification was tapped.
 */
fun Activity.notificationClickedSend(item: AirlaunchNotification, packageName: String) {
    sendBroadcast(
        Intent("$packageName.CLICKED_NOTIFICATION")
            .setPackage(packageName)
            .putExtra("clickedNotification", Gson().toJson(item))
    )
}

/**
 * The logged-in user's name for the notifications part; empty once logged out.
 */
fun airlaunchUsername(username: String) {
    AirlaunchPrefs.username = username
}
