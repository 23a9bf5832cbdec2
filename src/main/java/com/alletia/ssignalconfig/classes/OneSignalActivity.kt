package com.alletia.ssignalconfig.classes

import androidx.appcompat.app.AppCompatActivity
import com.alletia.ssignalconfig.CustomNotificationsReceiver
import com.alletia.ssignalconfig.OneSignalAlletiaConfig

/**
 * Base of every screen: while it runs, a tapped or received notification reaches the app's handler.
 */
abstract class OneSignalActivity : AppCompatActivity() {

    private var notificationsReceiver: CustomNotificationsReceiver? = null

    override fun onResume() {
        super.onResume()
        notificationsReceiver = CustomNotificationsReceiver(this).withCustomAction { notification, _ ->
            OneSignalAlletiaConfig.airlaunchNotificationReceived(notification, this)
        }
    }

    override fun onPause() {
        notificationsReceiver?.let { unregisterReceiver(it) }
        notificationsReceiver = null
        super.onPause()
    }
}
