/*
 * Tests adding, editing and deleting an incidence's management entries from its detail screen.
 * openManagements opens the detail of an incidence found by title and switches to its Management
 * tab; openForm captures the intent the detail starts for result and builds the form activity from
 * it; save submits the form, accepts its success dialog, hands the form's result back to the
 * detail and waits until the list shows the saved description. pickDay and pickTime drive the
 * Material pickers by setting their private state through reflection and then pressing their
 * confirm buttons. The first test runs west of UTC and checks that the day picked is still the day
 * the form and list show.
 */
package com.alletia.nautecapp.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.model.Management
import com.alletia.nautecapp.helper.dateToUIDateString
import com.alletia.nautecapp.view.activity.AddManagementActivity
import com.alletia.nautecapp.view.activity.IncidenceDetailActivity
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ManagementTest : BackendTest() {

    /** The incidence's detail screen on its Management tab. */
    private fun openManagements(title: String): FragmentActivity {
        // The incidence the base class lists under that title is passed as the extra the detail
        // reads.
        val detail = Robolectric.buildActivity(
            IncidenceDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), IncidenceDetailActivity::class.java).putExtra("INCIDENCE_EXTRA", listed(title))
        ).setup().get()
        // The description view exists only once the detail has loaded, so the tab is switched
        // after it appears.
        waitUntil { detail.findViewById<View>(R.id.description_text_view) != null }
        detail.findViewById<View>(R.id.management_radio_button)!!.performClick()
        settle()
        return detail
    }

    private fun FragmentActivity.rows() = findViewById<RecyclerView>(R.id.management_entries_recycler_view)!!

    /**
     * Every row up to the adapter's count must be laid out, since findViewHolderForAdapterPosition
     * returns null for rows that are not.
     */
    private fun FragmentActivity.rowTexts(id: Int) = (0 until rows().adapter!!.itemCount).map {
        rows().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id)!!.text.toString()
    }

    /** Saves the form, accepts the success dialog, and hands its result back to the detail, which reloads. */
    private fun FragmentActivity.save(form: Activity, started: Intent, message: Int) {
        form.findViewById<View>(R.id.add_button)!!.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.description)?.text == form.getString(message) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept)!!.performClick()
        assertTrue(form.isFinishing)
        // Read before the result is handed back; it is the title the reloaded list must contain.
        val description = form.findViewById<EditText>(R.id.description_edit_text)!!.text.toString()
        // The form and the detail are separate controllers, so nothing delivers the result by
        // itself; the form's code and intent are passed to the detail as if the form had returned.
        shadowOf(this).receiveResult(started, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // The == true turns the null chain into false while the list or its adapter is still
        // absent.
        waitUntil { findViewById<RecyclerView>(R.id.management_entries_recycler_view)?.adapter?.itemCount?.let { it > 0 && rowTexts(R.id.title_text_view).contains(description) } == true }
    }

    /**
     * The click must start an activity for result; its intent both builds the form and addresses
     * the result later in save.
     */
    private fun FragmentActivity.openForm(click: () -> Unit): Pair<Activity, Intent> {
        click()
        val started = shadowOf(this).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(AddManagementActivity::class.java, started).setup().get() to started
    }

    /** Sets the form's time through its Material time picker. */
    private fun Activity.pickTime(hour: Int, minute: Int) {
        findViewById<View>(R.id.time_text_view)!!.performClick()
        settle()
        // The picker is found under its class's canonical name as the fragment tag.
        val picker = (this as FragmentActivity).supportFragmentManager.findFragmentByTag(MaterialTimePicker::class.java.canonicalName) as MaterialTimePicker
        // Reaches the picker's private time model and calls its setters; a rename inside the
        // library would break this helper at run time.
        val time = MaterialTimePicker::class.java.getDeclaredField("time").apply { isAccessible = true }.get(picker)!!
        listOf("setHourOfDay" to hour, "setMinute" to minute).forEach { (setter, value) ->
            time.javaClass.getMethod(setter, Int::class.javaPrimitiveType).apply { isAccessible = true }.invoke(time, value)
        }
        // Pressing OK after setting the model makes the picker report those values to the form as
        // a user's choice would.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        settle()
    }

    /** Picks the date's local day through the form's Material date picker, which answers that day's UTC midnight. */
    private fun Activity.pickDay(date: Date) {
        findViewById<View>(R.id.date_text_view)!!.performClick()
        settle()
        val picker = (this as FragmentActivity).supportFragmentManager.findFragmentByTag(MaterialDatePicker::class.java.canonicalName) as MaterialDatePicker<*>
        // Example: at 20:00 local on the 5th in a zone five hours west of UTC, the instant is
        // already the 6th in UTC, yet these fields read the 5th, so the picker gets the 5th at
        // 00:00 UTC.
        val day = Calendar.getInstance().apply { time = date }
        val utcMidnight = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes every field, so only year, month and day are set and the result is
            // exactly midnight.
            clear()
            set(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        }.timeInMillis
        (MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<*>).select(utcMidnight)
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        settle()
    }

    @Test
    fun aManagementAddedAndEditedAtAfternoonTimesWestOfUtcKeepsItsDateAndShowsThoseTimes() {
        westOfUtc()
        logIn("director@nautec.example", "director")
        createIncidence("Frayed fender line")
        val detail = openManagements("Frayed fender line")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.empty_state)!!.visibility)
        // Keeps the part of today's UI date string after its first space, which the row subtitle
        // must end with, before the time.
        val today = Date().dateToUIDateString().substringAfter(' ')

        val (form, started) = detail.openForm { detail.findViewById<View>(R.id.add_management_button)!!.performClick() }
        form.findViewById<EditText>(R.id.description_edit_text)!!.setText("Line replaced")
        form.pickDay(Date())
        // The form must show the same text for the picked day as for now, so the UTC-midnight
        // value did not shift the day.
        assertEquals(Date().dateToUIDateString(), form.findViewById<TextView>(R.id.date_text_view)!!.text.toString())
        form.pickTime(15, 30)
        assertEquals("15:30", form.findViewById<TextView>(R.id.time_text_view)!!.text.toString())
        detail.save(form, started, R.string.management_added_message)

        assertEquals(listOf("Line replaced"), detail.rowTexts(R.id.title_text_view))
        assertEquals(listOf("Marc Director"), detail.rowTexts(R.id.name_surname_text_view))
        // The subtitle must end with today's date and the picked time, not a shifted day or hour.
        assertTrue(detail.rowTexts(R.id.subtitle_text_view).single().endsWith("$today 15:30"))

        val (edit, editStarted) = detail.openForm {
            detail.rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.edit_button)!!.performClick()
        }
        assertEquals("Line replaced", edit.findViewById<EditText>(R.id.description_edit_text)!!.text.toString())
        edit.findViewById<EditText>(R.id.description_edit_text)!!.setText("Line replaced and tested")
        // Only the time changes, so the saved date must stay the same after the edit.
        edit.pickTime(16, 45)
        detail.save(edit, editStarted, R.string.management_edited_message)

        assertEquals(listOf("Line replaced and tested"), detail.rowTexts(R.id.title_text_view))
        assertTrue(detail.rowTexts(R.id.subtitle_text_view).single().endsWith("$today 16:45"))
    }

    @Test
    fun aDirectorDeletesAManagement() {
        logIn("director@nautec.example", "director")
        createIncidence("Worn gangway")
        val detail = openManagements("Worn gangway")
        val (form, started) = detail.openForm { detail.findViewById<View>(R.id.add_management_button)!!.performClick() }
        form.findViewById<EditText>(R.id.description_edit_text)!!.setText("Gangway checked")
        detail.save(form, started, R.string.management_added_message)

        // No dialog is answered, so the deletion goes out directly from the row's button.
        detail.rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_button)!!.performClick()

        waitUntil { detail.rows().adapter!!.itemCount == 0 }
        // Checks the backend too, not just the list, so a row removed only from the screen does
        // not pass.
        assertTrue(detailOf("Worn gangway").arrayManagements!!.isEmpty())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.empty_state)!!.visibility)
    }
}
