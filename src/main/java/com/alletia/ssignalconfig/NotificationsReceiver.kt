/*
 * Base broadcast receiver that turns two actions scoped to a package into typed callbacks. A
 * subclass supplies the package name and implements the two abstract methods. onReceive matches
 * the intent action and reads a JSON extra. It parses that extra with Gson into an
 * AirlaunchNotification and calls the matching method only when the result is non-null. Unknown
 * actions are debug-logged, and exceptions are logged instead of thrown.
 */
package com.alletia.ssignalconfig

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.skotlinextensions.dlog
import com.alletia.skotlinextensions.elog
import com.alletia.ssignalconfig.model.AirlaunchNotification
import java.lang.reflect.Type

/**
 * The action strings are built from this name, so an intent matches only if its action carries the
 * same prefix.
 */
abstract class NotificationsReceiver(private val packageName: String) : BroadcastReceiver() {

    abstract fun onNotificationClicked(context: Context, notification: AirlaunchNotification)

    abstract fun onNotificationReceived(context: Context, notification: AirlaunchNotification)

    /**
     * Computed on first access; packageName "com.example" gives
     * "com.example.CLICKED_NOTIFICATION".
     */
    val actionClickedNotification by lazy {
        "$packageName.CLICKED_NOTIFICATION"
    }

    val actionReceivedNotification by lazy {
        "$packageName.RECEIVED_NOTIFICATION"
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == actionClickedNotification) {
                // A missing bundle or key becomes an empty string, which skips parsing and the
                // callback.
                val notificationClickedJson: String = intent.extras?.getString("clickedNotification", null) ?: ""
                var modelNotification: AirlaunchNotification? = null
                if (!TextUtils.isEmpty(notificationClickedJson)) {
                    // A parse failure is logged and yields null, so no callback runs.
                    modelNotification = try {
                        val gson = Gson()
                        val type: Type = object : TypeToken<AirlaunchNotification?>() {}.type
                        gson.fromJson(notificationClickedJson, type)
                    } catch (e: Exception) {
                        Log.e(intent.javaClass.simpleName, "Error: ${e.localizedMessage}", e)
                        null
                    }
                }
                modelNotification?.let {
                    onNotificationClicked(context, it)
                }
            } else if (intent.action == actionReceivedNotification) {
                // Reads the same "clickedNotification" key as the click branch.
                val notificationClickedJson: String = intent.extras?.getString("clickedNotification", null) ?: ""
                var modelNotification: AirlaunchNotification? = null
                if (!TextUtils.isEmpty(notificationClickedJson)) {
                    modelNotification = try {
                        val gson = Gson()
                        val type: Type = object : TypeToken<AirlaunchNotification?>() {}.type
                        gson.fromJson(notificationClickedJson, type)
                    } catch (e: Exception) {
                        Log.e(intent.javaClass.simpleName, "Error: ${e.localizedMessage}", e)
                        null
                    }
                }
                modelNotification?.let {
                    onNotificationReceived(context, it)
                }
            } else {
                "Unknown action: ${intent.action}".dlog("NotificationClickedReceiver")
            }
        } catch (e: Exception) {
            // Also catches exceptions thrown by the subclass callbacks, so they never leave
            // onReceive.
            e.elog(this.javaClass.simpleName)
        }
    }

}
