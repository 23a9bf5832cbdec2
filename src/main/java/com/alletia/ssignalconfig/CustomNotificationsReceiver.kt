/*
 * Listens for the clicked and received notification broadcasts of this app and passes them to
 * handlers supplied by the caller. The constructor registers the receiver at once, and the with*
 * builders then replace the no-op defaults, so a broadcast that arrives before a handler is set
 * reaches the default. On a click, a custom handler that returns true skips the built-in handling,
 * which otherwise opens "webview" codes in a viewing intent and logs any other code.
 */
package com.alletia.ssignalconfig

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import com.alletia.skotlinextensions.dlog
import com.alletia.ssignalconfig.model.AirlaunchNotification

/**
 * The base class gets the package name, read from the application context.
 */
class CustomNotificationsReceiver(context: Context) : NotificationsReceiver(context.applicationContext.packageName) {
    private var customActions: (AirlaunchNotification, Context) -> Boolean = { _, _ -> false }
    private var customReceivedActions: (AirlaunchNotification, Context) -> Unit = { _, _ -> }

    init {
        registerTo(context)
    }

    override fun onNotificationClicked(context: Context, notification: AirlaunchNotification) {
        // A custom action returns true to mark the click as fully handled.
        if (customActions(notification, context)) return

        if (notification.code == "webview") {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            // The notification value is parsed as a URI and opened with an ACTION_VIEW intent
            // started from the given context.
            browserIntent.data = Uri.parse(notification.value)
            context.startActivity(browserIntent)
        } else {
            "Code not controlled: ${notification.code}".dlog("NotificationClickedReceiver")
        }
    }

    override fun onNotificationReceived(context: Context, notification: AirlaunchNotification) {
        customReceivedActions(notification, context)
    }

    fun registerTo(context: Context): CustomNotificationsReceiver {
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to either registration. The two
        // filters let this one receiver handle both actions.
        ContextCompat.registerReceiver(context, this, IntentFilter(actionClickedNotification), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(context, this, IntentFilter(actionReceivedNotification), ContextCompat.RECEIVER_NOT_EXPORTED)

        return this
    }

    fun withCustomAction(customAction: (AirlaunchNotification, Context) -> Boolean): CustomNotificationsReceiver {
        customActions = customAction

        return this
    }

    fun withCustomReceivedAction(customAction: (AirlaunchNotification, Context) -> Unit): CustomNotificationsReceiver {
        customReceivedActions = customAction

        return this
    }
}
