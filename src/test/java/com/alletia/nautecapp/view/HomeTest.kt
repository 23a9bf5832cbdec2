/*
 * Drives the home screen under Robolectric against the backend the base class provides, checking
 * what each tab shows and how a session ends. openHome builds and sets up the activity and settles
 * it, and the shown, title and selectTab helpers read the fragment container, read the toolbar
 * title and switch tabs, with a settle after each switch so the new fragment is in place before
 * any assertion. Every test logs in first. Logging out and an expired token must both clear the
 * stored session and start the login screen.
 */
package com.alletia.nautecapp.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.view.activity.HomeActivity
import com.alletia.nautecapp.view.activity.LoginActivity
import com.alletia.nautecapp.view.fragment.home.NANotificationsFragment
import com.alletia.nautecapp.view.fragment.home.SheetsFragment
import com.alletia.nautecapp.view.fragment.home.UserFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : BackendTest() {

    private fun openHome(): FragmentActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        return home
    }

    /**
     * Returns null when the container is empty, so the is checks below fail the assertion instead
     * of throwing.
     */
    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    private fun FragmentActivity.title() = findViewById<TextView>(R.id.toolbar_title)!!.text.toString()

    /**
     * Selection goes through the TabLayout itself, so the same listener a user's tap reaches is
     * what swaps the fragment; in these tests position 0 is the user tab and 2 the notifications
     * tab.
     */
    private fun FragmentActivity.selectTab(position: Int) {
        val tabs = findViewById<TabLayout>(R.id.tabLayout)!!
        tabs.selectTab(tabs.getTabAt(position))
        settle()
    }

    @Test
    fun theTabsShowTheirFragmentsAndTitlesAndTheUserTabTheProfile() {
        logIn("quality@nautec.example", "quality")
        // The stored user's name is overwritten before the screen opens, so the name the profile
        // later shows must come from a fresh load rather than from preferences.
        NAPreferences.user = NAPreferences.user?.copy(strName = "Stored")
        val home = openHome()

        assertEquals(3, home.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)
        assertTrue(home.shown() is SheetsFragment)
        assertEquals(home.getString(R.string.sheets_title), home.title())

        home.selectTab(0)
        assertTrue(home.shown() is UserFragment)
        assertEquals(home.getString(R.string.user), home.title())
        // The name appears only after that load, so it is waited for; surname and role are then
        // read at once, which assumes they arrive with it.
        waitUntil { home.findViewById<TextView>(R.id.name_text_view)!!.text.toString() == "Laia" }
        assertEquals("Quality", home.findViewById<TextView>(R.id.surname_text_view)!!.text.toString())
        assertEquals("Quality director", home.findViewById<TextView>(R.id.role_text_view)!!.text.toString())

        home.selectTab(2)
        assertTrue(home.shown() is NANotificationsFragment)
        assertEquals(home.getString(R.string.notifications), home.title())
    }

    /**
     * Shared by both log-out tests; the button lives on the user tab, so callers must select tab 0
     * first.
     */
    private fun FragmentActivity.logOutOpensLogin() {
        findViewById<View>(R.id.logout_button)!!.performClick()
        var next: Intent? = null
        // The elvis keeps the first intent found across retries, because each nextStartedActivity
        // call removes the intent it returns.
        waitUntil { next = next ?: shadowOf(this).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertNull(NAPreferences.token)
    }

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        logIn()
        val home = openHome()
        home.selectTab(0)
        home.logOutOpensLogin()
    }

    @Test
    fun logOutWithTheServerDownStillClearsTheSessionAndOpensLogin() {
        logIn()
        val home = openHome()
        home.selectTab(0)
        // The extra settle lets work started by opening the user tab run while the backend is
        // still up, so the outage meets the log-out path.
        settle()
        whileBackendIsDown { home.logOutOpensLogin() }
    }

    @Test
    fun anExpiredSessionBringsLoginBack() {
        logIn()
        // An invalid token makes the first authenticated request fail, which the app must treat as
        // an expired session.
        NAPreferences.token = "expired"
        val home = openHome()
        home.selectTab(0)

        waitUntil { NAPreferences.token == null }
        // The launch is looked for on the application shadow, and started activities other than
        // login are skipped, so the check does not depend on how many launches come first.
        val app = shadowOf(home.application)
        var next = app.nextStartedActivity
        while (next != null && next.component?.className != LoginActivity::class.java.name) next = app.nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        // The extra defaults to false, so only an explicit expired flag passes.
        assertTrue(next!!.getBooleanExtra(LoginActivity.IS_SESSION_EXPIRED_EXTRA, false))
        assertNull(NAPreferences.user)
    }
}
