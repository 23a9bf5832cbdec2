/*
 * Robolectric tests of closing an incidence on its detail screen. openClosing logs in as the
 * director, creates the incidence, signs both acceptance fields through DataManager, then opens
 * the detail and switches to its Closing tab. One test closes with a solution and signs the
 * closing; the other shows that a blank solution is refused and nothing is stored.
 */
package com.alletia.nautecapp.view

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.view.activity.IncidenceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ClosingTest : BackendTest() {

    /** An incidence that both acceptance signatures opened for closing, on its detail's Closing tab. */
    private fun openClosing(title: String): FragmentActivity {
        logIn("director@nautec.example", "director")
        val id = createIncidence(title).id!!
        // Each signature must succeed; the Closing radio button is asserted enabled only after
        // both.
        listOf("direction_accept", "management_accept").forEach { field ->
            assertTrue(await { done -> DataManager.requestIncidenceSign(id, field) { ok, _ -> done(ok) } })
        }
        val detail = Robolectric.buildActivity(
            IncidenceDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), IncidenceDetailActivity::class.java).putExtra("INCIDENCE_EXTRA", listed(title))
        ).setup().get()
        // The detail is filled in from the backend asynchronously, so the test waits for its
        // description view to exist before touching the screen.
        waitUntil { detail.findViewById<View>(R.id.description_text_view) != null }
        assertTrue(detail.findViewById<View>(R.id.closing_radio_button)!!.isEnabled)
        detail.findViewById<View>(R.id.closing_radio_button)!!.performClick()
        // Lets the tab switch run on the main looper before the caller looks at the Closing views.
        settle()
        return detail
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun closingWithASolutionShowsItAfterTheReloadAndAClosingSignatureIsStored() {
        val detail = openClosing("Broken bilge pump")
        assertFalse(detail.findViewById<View>(R.id.closing_solution_signs_container)!!.isShown)
        detail.findViewById<EditText>(R.id.solution_edit_text)!!.setText("Pump replaced")
        detail.findViewById<View>(R.id.closing_button)!!.performClick()

        // The signatures container is shown only once the closing call has gone through, so the
        // test waits for it.
        waitUntil { detail.findViewById<View>(R.id.closing_solution_signs_container)?.isShown == true }
        assertEquals("Pump replaced", detail.text(R.id.solution_edit_text))
        assertFalse(detail.findViewById<View>(R.id.solution_edit_text)!!.isEnabled)
        assertEquals(StatusType.PENDING_TO_CLOSE, listed("Broken bilge pump").statusType)

        detail.findViewById<View>(R.id.closing_solution_director_sign_button)!!.performClick()
        waitUntil { detail.findViewById<TextView>(R.id.closing_solution_director_sign_text)?.text?.endsWith("\nMarc Director") == true }
        assertFalse(detail.findViewById<View>(R.id.closing_solution_director_sign_button)!!.isShown)
        // Only the direction closing field changes after the director's signature; the management
        // one stays -1.
        assertEquals(-1, detailOf("Broken bilge pump").idManagementClosed)
        assertEquals(2, detailOf("Broken bilge pump").idDirectionClosed)
    }

    @Test
    fun anEmptySolutionIsRefused() {
        val detail = openClosing("Loose anchor chain")
        // Whitespace only counts as empty: the required-fields dialog appears, the button stays
        // enabled and no closing description reaches the server.
        detail.findViewById<EditText>(R.id.solution_edit_text)!!.setText("  ")
        detail.findViewById<View>(R.id.closing_button)!!.performClick()

        assertEquals(detail.getString(R.string.required_fields),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.description)!!.text.toString())
        assertTrue(detail.findViewById<View>(R.id.closing_button)!!.isEnabled)
        assertEquals(null, detailOf("Loose anchor chain").strDescriptionClosed)
    }
}
