/*
 * Tests the notifications tab fed by pushes injected through OneSignal.receiveNotification. push
 * builds a notification whose additional data carries an id, code, value and date; pushed logs in,
 * opens the tab, sends the push and waits until the list adapter holds that id; stored reads the
 * same notification from the Room database on another thread. The tests check a row's unread look
 * and stored fields, that a webview code opens its page, and that leaving the tab marks the
 * notification seen.
 */
package com.alletia.nautecapp.view

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.view.activity.HomeActivity
import com.alletia.sbaseobjects.SWebViewActivity
import com.alletia.ssignalconfig.AirlaunchDB
import com.alletia.ssignalconfig.AirlaunchPrefs
import com.alletia.ssignalconfig.NotificationsAdapter
import com.alletia.ssignalconfig.model.AirlaunchNotification
import com.google.android.material.tabs.TabLayout
import com.onesignal.OSNotification
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : BackendTest() {

    private fun openNotifications(): FragmentActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Position 2 is the notifications tab in these tests.
        home.selectTab(2)
        return home
    }

    private fun FragmentActivity.selectTab(position: Int) {
        val tabs = findViewById<TabLayout>(R.id.tabLayout)!!
        tabs.selectTab(tabs.getTabAt(position))
        settle()
    }

    /**
     * The safe cast gives an empty list while the list or its adapter is absent, so waits can poll
     * it before it exists.
     */
    private fun FragmentActivity.listed(): List<AirlaunchNotification> =
        (findViewById<RecyclerView>(R.id.list)?.adapter as? NotificationsAdapter)?.items.orEmpty()

    /**
     * The OneSignal id gets a prefix, while rows and storage are matched by the id in the
     * additional data.
     */
    private fun push(id: String, title: String, code: String = "", value: String = "") = OneSignal.receiveNotification(
        OSNotification("os-$id", title, "Muster at the stern", JSONObject().put("id", id).put("code", code).put("value", value).put("date", "20261216103000"))
    )

    /** The stored notification, read off the main thread as Room asks. */
    private fun stored(id: String) = Executors.newSingleThreadExecutor().submit<AirlaunchNotification?> {
        AirlaunchDB.getDatabase(RuntimeEnvironment.getApplication()).notificationsDao().get(id)
    }.get()

    /** Logs in, opens the notifications tab and waits until the pushed notification is listed. */
    private fun pushed(id: String, title: String, code: String = "", value: String = ""): FragmentActivity {
        logIn()
        val home = openNotifications()
        push(id, title, code, value)
        waitUntil { home.listed().any { it.id == id } }
        return home
    }

    /**
     * An id that is not listed gives index -1, for which no holder exists and the double bang
     * fails the test.
     */
    private fun FragmentActivity.rowOf(id: String) =
        findViewById<RecyclerView>(R.id.list)!!.findViewHolderForAdapterPosition(listed().indexOfFirst { it.id == id })!!

    @Test
    fun aPushArrivesAndIsListedUnread() {
        val row = pushed("drill", "Fire drill").rowOf("drill")
        // Full alpha is the unread look.
        assertEquals(1f, row.itemView.findViewById<android.view.View>(R.id.constraint)!!.alpha)
        assertEquals("Muster at the stern", stored("drill")!!.descripcio)
        // The username recorded for notifications must be the mail of the default login.
        assertTrue(AirlaunchPrefs.sdid.isNotEmpty())
        assertEquals("deck@nautec.example", AirlaunchPrefs.username)
    }

    @Test
    fun tappingAWebviewNotificationOpensItsPage() {
        // The page is on the test backend, so the url the app opens can be compared exactly.
        val url = backend.baseUrl + "news"
        val home = pushed("news", "Crew news", code = "webview", value = url)

        home.rowOf("news").itemView.performClick()

        var next: Intent? = null
        // The launch is looked for on both the activity and application shadows, and the first
        // intent found is kept.
        waitUntil { next = next ?: shadowOf(home).nextStartedActivity ?: shadowOf(home.application).nextStartedActivity; next != null }
        assertEquals(SWebViewActivity::class.java.name, next!!.component?.className)
        assertEquals(url, next!!.getStringExtra("webview_url"))
    }

    @Test
    fun leavingTheTabMarksEveryNotificationRead() {
        val home = pushed("survey", "Crew survey")

        // Switching to tab 1 leaves the notifications tab, which should mark everything seen.
        home.selectTab(1)

        waitUntil { stored("survey")?.seen == true }
    }
}
