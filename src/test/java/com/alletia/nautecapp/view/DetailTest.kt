/*
 * Robolectric tests of the incidence detail screen against the test backend. Each test logs in and
 * creates its incidence through DataManager, and open starts the detail with the listed incidence
 * as its extra, waiting until the server's data is on screen. Some tests switch users within one
 * test to check what each role sees: status choices, sign buttons, and a change read back from the
 * server. Others follow image and document taps to their preview and viewer.
 */
package com.alletia.nautecapp.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.IncidenceUpdateStatusAdapter
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.view.activity.IncidenceDetailActivity
import com.alletia.nautecapp.view.activity.PdfActivity
import com.alletia.nautecapp.view.fragment.dialog.ImagePreviewDialog
import com.alletia.nautecapp.view.fragment.dialog.IncidenceUpdateStatusDialogFragment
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics lets the JPEG pictures be encoded and drawn by real code rather than stubs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailTest : BackendTest() {

    /**
     * Kept so a test can recreate the screen it opened.
     */
    private lateinit var screen: ActivityController<IncidenceDetailActivity>

    private fun open(title: String): FragmentActivity {
        val incidence = listed(title)
        screen = Robolectric.buildActivity(
            IncidenceDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), IncidenceDetailActivity::class.java).putExtra("INCIDENCE_EXTRA", incidence)
        ).setup()
        val activity = screen.get()
        // The title is filled from the loaded data and the description view appears with it; both
        // are needed before asserting.
        waitUntil { activity.text(R.id.title_text_view).isNotEmpty() && activity.findViewById<View>(R.id.description_text_view) != null }
        return activity
    }

    /**
     * Answers an empty string for a missing view, so polling works before the view exists.
     */
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * Checks only the view's own flag, not whether its parents show it.
     */
    private fun FragmentActivity.visible(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /** The statuses that the status button offers. */
    private fun FragmentActivity.statusChoices(): List<StatusType> {
        // The click shows the dialog fragment; settle lets its transaction run so the tag lookup
        // finds it.
        findViewById<View>(R.id.status_button)!!.performClick()
        settle()
        val dialog = supportFragmentManager.findFragmentByTag("UPDATE_STATUS_DIALOG_TAG") as IncidenceUpdateStatusDialogFragment
        return (dialog.requireView().findViewById<RecyclerView>(R.id.incidence_update_status_recycler_view)!!.adapter as IncidenceUpdateStatusAdapter).items
    }

    @Test
    fun theDetailShowsTheIncidenceFromTheServer() {
        logIn()
        createIncidence("Loose handrail")
        val activity = open("Loose handrail")

        assertTrue(activity.text(R.id.title_text_view).endsWith(" - Loose handrail"))
        assertTrue(activity.text(R.id.subtitle_text_view).startsWith("Joan Deck - "))
        assertEquals(activity.getString(R.string.incidence_pending), activity.text(R.id.status_button))
        assertEquals("Found on the morning round", activity.text(R.id.description_text_view))
        assertEquals("Unknown", activity.text(R.id.cause_text_view))
        assertFalse(activity.visible(R.id.observations_text_view) || activity.visible(R.id.observations_label))
        // No acceptance signatures yet, so closing is not offered.
        assertFalse(activity.findViewById<View>(R.id.closing_radio_button)!!.isEnabled)
    }

    @Test
    fun aStatusChangeIsSeenAfterTheReloadAndOnlyTheDirectorMayRefuse() {
        logIn()
        createIncidence("Stuck winch")
        val deck = open("Stuck winch")
        assertFalse(deck.statusChoices().contains(StatusType.REFUSED_BY_MANAGER))
        // After recreation the status dialog is not brought back.
        screen.recreate()
        settle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("UPDATE_STATUS_DIALOG_TAG"))

        logIn("director@nautec.example", "director")
        val director = open("Stuck winch")
        val choices = director.statusChoices()
        // The director gets four choices in this order, so position 1 below is IN_PROGRESS.
        assertEquals(listOf(StatusType.PENDING, StatusType.IN_PROGRESS, StatusType.PENDING_OF_PROVIDER, StatusType.REFUSED_BY_MANAGER), choices)
        val dialog = director.supportFragmentManager.findFragmentByTag("UPDATE_STATUS_DIALOG_TAG")!!
        dialog.requireView().findViewById<RecyclerView>(R.id.incidence_update_status_recycler_view)!!
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.option)!!.performClick()

        waitUntil { director.text(R.id.status_button) == director.getString(R.string.incidence_in_progress) }
        // Read from the server, not the screen, to show the change was stored.
        assertEquals(StatusType.IN_PROGRESS, detailOf("Stuck winch").getStatusType())
    }

    @Test
    fun theSignButtonsFollowTheRoleAndASignatureIsSeenAfterTheReload() {
        logIn()
        createIncidence("Cracked porthole")
        val deck = open("Cracked porthole")
        // The deck user sees neither sign button, quality only the management one, the director
        // both.
        assertFalse(deck.visible(R.id.director_sign_button) || deck.visible(R.id.management_sign_button))

        logIn("quality@nautec.example", "quality")
        val quality = open("Cracked porthole")
        assertFalse(quality.visible(R.id.director_sign_button))
        assertTrue(quality.visible(R.id.management_sign_button))

        logIn("director@nautec.example", "director")
        val director = open("Cracked porthole")
        assertTrue(director.visible(R.id.director_sign_button) && director.visible(R.id.management_sign_button))
        director.findViewById<View>(R.id.director_sign_button)!!.performClick()

        // The sign text ends with a line holding the signer's name; after signing, only the
        // director's button hides.
        waitUntil { director.text(R.id.director_sign_text).endsWith("\nMarc Director") }
        assertFalse(director.visible(R.id.director_sign_button))
        assertTrue(director.visible(R.id.management_sign_button))
    }

    @Test
    fun anImageOpensThePreviewAndADocumentTheViewer() {
        logIn()
        // One picture and one PDF written to the cache by BackendTest's helpers.
        createIncidence("Bent cleat", listOf(ImagePreview(jpeg("cleat.jpg"), null)), listOf(PdfPreview(pdf("cleat.pdf"))))
        val activity = open("Bent cleat")

        activity.findViewById<RecyclerView>(R.id.images_recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        // The preview dialog lives in the child fragment manager of the fragment hosted in
        // fragment_container_view.
        val data = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
        val preview = data.childFragmentManager.findFragmentByTag("IMAGE_PREVIEW_DIALOG_TAG") as ImagePreviewDialog
        // One image was attached, so the pager holds one page.
        assertEquals(1, preview.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.imageViewPager)!!.adapter!!.itemCount)
        preview.requireView().findViewById<View>(R.id.close_button)!!.performClick()
        settle()
        assertTrue(data.childFragmentManager.findFragmentByTag("IMAGE_PREVIEW_DIALOG_TAG") == null)

        activity.findViewById<RecyclerView>(R.id.documents_recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(PdfActivity::class.java.name, viewer.component?.className)
        // The viewer's URL is fetched from the backend; pdf() wrote the file name into the PDF's
        // text, so it must come back.
        assertTrue(String(fetch(viewer.getStringExtra("PDF_URL_KEY")!!)).contains("cleat.pdf"))
    }

    @Test
    fun aPdfThatCannotBeReadShowsTheErrorAndClosesTheViewer() {
        // A PDF URL built on the backend's base with a file name that is not there.
        val viewer = Robolectric.buildActivity(
            PdfActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PdfActivity::class.java).putExtra("PDF_URL_KEY", backend.baseUrl + "../files/missing.pdf")
        ).setup().get()

        // Waits for the error dialog, which shows once the load has failed.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept)!!.performClick()
        // Accepting the error finishes the viewer.
        assertTrue(viewer.isFinishing)
    }
}
