/*
 * Exercises the new-incidence and edit-incidence forms end to end: filling fields, answering the
 * file picker the app starts, submitting, then reading the saved incidence back from the backend.
 * The add helper taps a list's first card, answers the picker with the given uri and waits until
 * the list grows; the image list first shows a dialog that must be accepted before the picker is
 * started. Native graphics mode lets a saved image's bytes be decoded back into a bitmap, which
 * checks that a real image was uploaded.
 */
package com.alletia.nautecapp.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.view.activity.EditIncidenceActivity
import com.alletia.nautecapp.view.activity.NewIncidenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IncidenceFormTest : BackendTest() {

    /**
     * A getter, so the application is read again on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps the list's add card, then answers the picker the app opens with the file. */
    private fun Activity.add(list: Int, uri: Uri) {
        // The count is taken before the tap so the wait below can tell that the picked file was
        // appended.
        val shown = findViewById<RecyclerView>(list)!!.adapter!!.itemCount
        // Position 0 is the add card, so each list holds one card more than its files; that is why
        // one image later reads as a count of 2.
        findViewById<RecyclerView>(list)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
        // Only the image list asks for confirmation before opening the picker.
        if (list == R.id.images_recycler_view) ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept)!!.performClick()
        // The picker request is the intent the activity started for result; answering it with
        // RESULT_OK and the uri as data reaches the activity's result handling as a real picker
        // would.
        val picker = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { findViewById<RecyclerView>(list)!!.adapter!!.itemCount > shown }
        settle()
    }

    private fun Activity.type(text: String, field: Int) = findViewById<EditText>(field)!!.setText(text)

    @Test
    fun aNewIncidenceIsCreatedWithItsImageAndPdf() {
        logIn()
        val activity = Robolectric.buildActivity(NewIncidenceActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.incidence_type_text_view)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(null, 1, it.getItemIdAtPosition(1)) }
        activity.type("Leaking hatch", R.id.title_edit_text)
        activity.type("Water comes in at the fore hatch.", R.id.description_edit_text)
        activity.type("Worn seal", R.id.cause_edit_text)
        activity.add(R.id.images_recycler_view, jpeg("hatch.jpg"))
        activity.add(R.id.documents_recycler_view, pdf("report.pdf"))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.images_recycler_view)!!.adapter!!.itemCount)

        activity.findViewById<View>(R.id.create_sheet_button)!!.performClick()
        // The new-incidence form finishes by itself once the save succeeds, so finishing marks the
        // end of the request.
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val detail = detailOf("Leaking hatch")
        assertEquals(2, detail.type)
        assertEquals("Worn seal", detail.strCause)
        assertEquals(1, detail.arrayImages!!.size)
        val image = fetch(detail.arrayImages!![0].strUrl)
        assertNotNull(BitmapFactory.decodeByteArray(image, 0, image.size))
        // The stored document gets a generated name rather than the picked file's, so the picked
        // file is recognised by its content instead.
        assertEquals("incidence_document_0.pdf", detail.arrayDocuments!!.single().strName)
        assertTrue(String(fetch(detail.arrayDocuments!![0].strUrl)).contains("report.pdf"))
    }

    @Test
    fun anEditRemovesAnImageAndAddsAPdf() {
        logIn()
        // The incidence is created through the base class with one image, so the edit starts from
        // a known server state.
        val before = createIncidence("Dented rail", images = listOf(ImagePreview(jpeg("rail.jpg"), null)))
        assertEquals(1, before.arrayImages!!.size)

        val activity = Robolectric.buildActivity(
            EditIncidenceActivity::class.java,
            Intent(app, EditIncidenceActivity::class.java).putExtra("INCIDENCE_EXTRA", before)
        ).setup().get()
        assertEquals("Dented rail", activity.findViewById<TextView>(R.id.title_edit_text)!!.text.toString())
        // Position 1 is the first image, after the add card at 0; deleting it leaves no images to
        // save.
        activity.findViewById<RecyclerView>(R.id.images_recycler_view)!!.findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.delete_image_button)!!.performClick()
        activity.add(R.id.documents_recycler_view, pdf("survey.pdf"))
        activity.type("Dented rail, port side", R.id.title_edit_text)
        activity.findViewById<View>(R.id.create_sheet_button)!!.performClick()
        // An edit does not finish by itself: the form finishes only after its success dialog is
        // accepted, so the test waits for that message first.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.description)?.text == activity.getString(R.string.sheet_update_message_success) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept)!!.performClick()

        assertTrue(activity.isFinishing)
        // This extra in the result tells the caller that the detail it shows needs reloading.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("UPDATE_DETAIL_EXTRA", false))
        val after = detailOf("Dented rail, port side")
        assertTrue(after.arrayImages!!.isEmpty())
        assertTrue(String(fetch(after.arrayDocuments!!.single().strUrl)).contains("survey.pdf"))
    }

    @Test
    fun aMissingRequiredFieldIsRefusedWithTheDialog() {
        logIn()
        val activity = Robolectric.buildActivity(NewIncidenceActivity::class.java).setup().get()
        activity.type("No type chosen", R.id.title_edit_text)
        activity.type("Something", R.id.description_edit_text)
        activity.type("Something else", R.id.cause_edit_text)

        // With no type chosen the refusal is immediate: the required-fields dialog is already
        // showing, the button stays enabled and the activity stays open, with no wait needed.
        activity.findViewById<View>(R.id.create_sheet_button)!!.performClick()

        assertEquals(activity.getString(R.string.required_fields),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.description)!!.text.toString())
        assertTrue(activity.findViewById<View>(R.id.create_sheet_button)!!.isEnabled)
        assertTrue(!activity.isFinishing)
    }
}
