/*
 * Robolectric checks of where the login screen leads at start: with no stored token it shows its
 * enabled form, and with one it starts the home screen.
 */
package com.alletia.nautecapp

import android.os.Looper
import android.view.View
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.view.activity.HomeActivity
import com.alletia.nautecapp.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : BackendTest() {

    @Test
    fun withoutTokenTheLoginFormShows() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Advances the main looper's clock two seconds so the screen's posted and delayed work
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val group = activity.findViewById<View>(R.id.login_fields_group)!!
        assertEquals(View.VISIBLE, group.visibility)
        assertTrue(activity.findViewById<View>(R.id.username_edit_text)!!.isEnabled)
    }

    @Test
    fun withTokenHomeOpens() {
        // Set after startLoggedOut has cleared the preferences and before the screen starts
        // reading them.
        NAPreferences.token = "stored-token"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // nextStartedActivity is the intent that the screen launched.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
