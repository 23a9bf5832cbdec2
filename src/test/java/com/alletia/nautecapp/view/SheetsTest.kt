/*
 * Tests the incidence list on the home screen's sheets fragment and its filter dialog. openSheets
 * keeps the ActivityController and the activity in fields so a test can recreate the screen later,
 * and waits until the list adapter holds items; listed and titles read that adapter's items.
 * create adds an incidence through DataManager directly, dated a given number of days back, and
 * asserts the request succeeded. tick presses a checkbox in the filter dialog, in one of its lists
 * or the not-closed box, and the tests read the list right after each tick and settle.
 */
package com.alletia.nautecapp.view

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.IncidenceListAdapter
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.helper.dateToServiceDateString
import com.alletia.nautecapp.view.activity.HomeActivity
import com.alletia.nautecapp.view.activity.IncidenceDetailActivity
import com.alletia.nautecapp.view.fragment.home.SheetsFragment
import com.alletia.skotlinextensions.add
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SheetsTest : BackendTest() {

    /**
     * Set only by openSheets, so helpers that read home fail before it has run.
     */
    private lateinit var screen: ActivityController<HomeActivity>
    private lateinit var home: FragmentActivity
    private fun openSheets(): SheetsFragment {
        screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = screen.get()
        settle()
        val sheets = home.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as SheetsFragment
        // Waits for at least one item, so it would never return against a backend with no
        // incidences to list.
        waitUntil { listed().isNotEmpty() }
        return sheets
    }

    /**
     * Empty while the list or its adapter is absent, which keeps the wait in openSheets from
     * throwing.
     */
    private fun listed(): List<Incidence> =
        (home.findViewById<RecyclerView>(R.id.incidence_list_recycler_view)?.adapter as? IncidenceListAdapter)?.items ?: emptyList()

    private fun titles() = listed().map { it.strTitle }

    /**
     * Example: daysAgo = 40 dates the incidence forty days before now, in the service's date
     * format; a failed request fails the test at once.
     */
    private fun create(title: String, type: Int, daysAgo: Int) = assertTrue(await { done ->
        DataManager.requestIncidenceCreate(
            RuntimeEnvironment.getApplication().contentResolver, type, title, "Seen on deck", "Unknown", "",
            emptyList(), emptyList(), Date().add(-daysAgo, Calendar.DAY_OF_YEAR).dateToServiceDateString()
        ) { ok, _ -> done(ok) }
    })

    /** Ticks the filter dialog's option at the position of the list (or the "show not closed" box). */
    private fun SheetsFragment.tick(list: Int?, position: Int = 0) {
        val dialog = childFragmentManager.findFragmentByTag("FILTER_DIALOG_TAG")!!.requireView()
        // A null list selects the not-closed box instead of a list row.
        val row = if (list == null) dialog.findViewById(R.id.item_filter_not_closed)!!
        else dialog.findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(position)!!.itemView
        row.findViewById<CheckBox>(R.id.option)!!.performClick()
        settle()
    }

    @Test
    fun theListShowsTheServersOpenIncidencesAndARowOpensItsDetail() {
        logIn()
        openSheets()

        assertTrue(titles().containsAll(listOf("Broken mooring line", "Late invoice")))
        // This incidence is hidden by default and appears only once the not-closed box is
        // unticked.
        assertFalse(titles().contains("Galley light out"))

        val row = home.findViewById<RecyclerView>(R.id.incidence_list_recycler_view)!!.findViewHolderForAdapterPosition(0)!!
        row.itemView.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(IncidenceDetailActivity::class.java.name, next.component?.className)
        // Relies on Incidence equality, so the detail gets the row's own incidence.
        assertEquals(listed()[0], next.getSerializableExtra("INCIDENCE_EXTRA"))
    }

    @Test
    fun theFilterKeepsTheChosenTypeDateRangeAndOpenState() {
        logIn()
        create("Recent breakdown", type = 2, daysAgo = 2)
        create("Older complaint", type = 3, daysAgo = 40)
        val sheets = openSheets()
        assertTrue(titles().containsAll(listOf("Recent breakdown", "Older complaint")))

        shadowOf(home).clickMenuItem(R.id.filter_item)
        settle()
        // Position 1 filters to type 2; the second tick below unticks it before the date checks.
        sheets.tick(R.id.incidence_type_recycler_view, position = 1)
        assertTrue(listed().all { it.type == 2 } && titles().contains("Recent breakdown"))
        sheets.tick(R.id.incidence_type_recycler_view, position = 1)

        // With incidences 2 and 40 days old: option 0 keeps only the 2-day one, option 1 still
        // hides the 40-day one, and option 2 shows both.
        sheets.tick(R.id.incidence_date_recycler_view, position = 0)
        assertTrue(titles().contains("Recent breakdown"))
        assertFalse(titles().contains("Older complaint"))
        sheets.tick(R.id.incidence_date_recycler_view, position = 1)
        assertFalse(titles().contains("Older complaint"))
        sheets.tick(R.id.incidence_date_recycler_view, position = 2)
        assertTrue(titles().containsAll(listOf("Recent breakdown", "Older complaint")))

        assertFalse(titles().contains("Galley light out"))
        // With the not-closed box unticked and date option 2 ticked again, the list must include
        // the incidence hidden before.
        sheets.tick(null)
        sheets.tick(R.id.incidence_date_recycler_view, position = 2)
        assertTrue(titles().contains("Galley light out"))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aCustomRangeWestOfUtcKeepsItsLastDayAndTheFilterClosesWhenTheScreenIsRecreated() {
        westOfUtc()
        logIn()
        create("Leak found today", type = 2, daysAgo = 0)
        val sheets = openSheets()

        shadowOf(home).clickMenuItem(R.id.filter_item)
        settle()
        // Option 3 opens a date picker inside the filter dialog, found by its tag in the dialog's
        // child fragment manager.
        sheets.tick(R.id.incidence_date_recycler_view, position = 3)
        val picker = sheets.childFragmentManager.findFragmentByTag("FILTER_DIALOG_TAG")!!.childFragmentManager
            .findFragmentByTag("DATE_PICKER_TAG") as MaterialDatePicker<*>
        // Confirms the picker's preselected range; with the test west of UTC, today's incidence
        // must still fall inside its last day.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        settle()
        assertTrue(titles().contains("Leak found today"))

        // After the activity is recreated the restored fragment must no longer hold the filter
        // dialog.
        screen.recreate()
        settle()
        val restored = screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
        assertNull(restored.childFragmentManager.findFragmentByTag("FILTER_DIALOG_TAG"))
    }
}
