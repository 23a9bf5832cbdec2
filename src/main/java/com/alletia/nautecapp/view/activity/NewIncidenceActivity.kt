/*
 * Lets the user create an incidence by choosing a date and a type, filling in text fields and
 * attaching images and PDFs whose lists and adapters come from NAImagesDocumentsActivity. The
 * fields selectedDate and selectedIncidenceType are shared state: the pickers write them, and the
 * text views, the validation check and the create request read them. onCreate wires each part in
 * turn. The create button checks the required fields, then sends everything through
 * DataManager.requestIncidenceCreate. On success the screen returns RESULT_OK to its caller and
 * closes; on failure it shows the returned message.
 */
package com.alletia.nautecapp.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.datepicker.MaterialDatePicker
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityNewIncidenceBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.IncidenceType
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.helper.dateToServiceDateString
import com.alletia.nautecapp.helper.dateToUIDateString
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.base.NAImagesDocumentsActivity
import com.alletia.nautecapp.view.fragment.home.SheetsFragment
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.getString
import com.alletia.skotlinextensions.negative
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setup
import java.util.Date

class NewIncidenceActivity : NAImagesDocumentsActivity() {

    /**
     * Inflating the binding also calls setContentView, so the first access, inside onCreate after
     * super.onCreate, is what attaches the layout; touching binding earlier would set the content
     * too soon.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNewIncidenceBinding
            .inflate(layoutInflater)
            .apply {
                setContentView(root)
            }
    }

    /**
     * Stays null until the user picks an entry from the type dialog; the required-field check
     * fails while it is null.
     */
    private var selectedIncidenceType: IncidenceType? = null

    companion object {
        /**
         * Fragment tag for the date picker, used both to show it and to detect a picker that is
         * already open.
         */
        private const val DIALOG_DATE = "DIALOG_DATE"
    }

    /**
     * Starts as the current moment, so both the date field and the picker's initial selection show
     * today.
     */
    private var selectedDate = Date()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            initToolbar()
            initDate()
            initIncidenceType()
            initImagesRecyclerView()
            initDocumentsRecyclerView()
            initCreateButton()
        }
    }

    private fun ActivityNewIncidenceBinding.initDate() {

        // Writes selectedDate into the field; it is reused after each pick so the text follows the
        // stored date.
        fun initDateTextView() {
            date.setString(
                selectedDate.dateToUIDateString()
            )
        }

        initDateTextView()

        date.onClickThrottled {
            // Only open the picker if it is not already showing
            if (supportFragmentManager.fragments.find { it.tag == DIALOG_DATE } == null) {
                MaterialDatePicker
                    .Builder
                    .datePicker()
                    .setSelection(selectedDate.time)
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener {
                            // The picker hands back its selection as epoch milliseconds, which is
                            // turned back into a Date.
                            selectedDate = Date(it)

                            initDateTextView()
                        }
                    }.show(supportFragmentManager, DIALOG_DATE)
            }
        }
    }

    private fun ActivityNewIncidenceBinding.initIncidenceType() {

        fun initIncidenceTypeTextView() {
            // With a type chosen, the field shows its display text in the primary colour;
            // otherwise it shows the placeholder with the clickable gray colour state list.
            if (selectedIncidenceType != null) {
                val text =
                    selectedIncidenceType?.getDisplayValue(context)
                        ?: ""

                incidenceTypeTextView.setString(text)

                incidenceTypeTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primary
                    )
                )

            } else {
                incidenceTypeTextView.setString(context.getString(R.string.type))
                incidenceTypeTextView.setTextColor(
                    ResourcesCompat.getColorStateList(
                        this@NewIncidenceActivity.resources,
                        R.color.gray_clickable_text_view,
                        null
                    )
                )
            }
        }

        initIncidenceTypeTextView()

        incidenceTypeTextView.onClickThrottled {

            // The dialog items are built from IncidenceType.values() in the same order that is
            // indexed below, so the clicked position i maps to the matching constant.
            AlertDialog.Builder(context)
                .setItems(
                    IncidenceType.values().map {
                        it.getDisplayValue(context)
                    }.toTypedArray()
                ) { _, i ->

                    selectedIncidenceType = IncidenceType.values()[i]

                    initIncidenceTypeTextView()

                }.negative(R.string.dialog_cancel)
                .show()
        }
    }

    private fun ActivityNewIncidenceBinding.initImagesRecyclerView() {
        // Both recycler views reuse the adapters and preview lists held by the base activity and
        // seed each adapter with its current list.
        imagesRecyclerView
            .adapter = imagePreviewsAdapter
            .apply {
                setItems(imagePreviewList)
            }
    }

    private fun ActivityNewIncidenceBinding.initDocumentsRecyclerView() {
        documentsRecyclerView
            .adapter = documentsPreviewsAdapter
            .apply {
                setItems(documentsPreviewList)
            }
    }

    private fun ActivityNewIncidenceBinding.initToolbar() {
        toolbar.run {

            toolbarTitle.setString(
                getString(R.string.new_incidence_title)
            )

            fragmentToolbar.setup(this@NewIncidenceActivity) {
                setDisplayHomeAsUpEnabled(true)
                // The bar's own title is cleared so that only toolbarTitle shows the screen name.
                title = null
                setHomeAsUpIndicator(R.drawable.nav_back)
            }
        }
    }

    private fun ActivityNewIncidenceBinding.initCreateButton() {

        // Passes only if a type is selected and the title, description and cause are non-empty
        // after trimming; observations are optional. For example, a title of "   " trims to "" and
        // fails. On failure it shows the required-fields dialog before returning false.
        fun ActivityNewIncidenceBinding.isFieldsAreCorrect(): Boolean {
            var result = false
            if (selectedIncidenceType != null) {
                if (titleEditText.getString().trim().isNotEmpty() &&
                    descriptionEditText.getString().trim().isNotEmpty() &&
                    causeEditText.getString().trim().isNotEmpty()
                ) {
                    result = true
                }
            }

            if (!result) {
                this@NewIncidenceActivity.showDialogAcceptCancel(
                    dialogDescription = context.getString(R.string.required_fields)
                )
            }

            return result
        }

        // The validation function is handed to the button through setCondicionsPrevies.
        createSheetButton.setCondicionsPrevies {
            isFieldsAreCorrect()
        }

        createSheetButton.onClickThrottled {
            // The type is sent as the enum's value, or -1 when none is chosen. Only ImagePreview
            // and PdfPreview entries of the preview lists are sent, and the date is formatted for
            // the service.
            DataManager.requestIncidenceCreate(
                this@NewIncidenceActivity.contentResolver,
                type = selectedIncidenceType?.value ?: -1,
                title = titleEditText.getString().trim(),
                description = descriptionEditText.getString().trim(),
                cause = causeEditText.getString().trim(),
                observations = observationsEditText.getString().trim(),
                imageList = this@NewIncidenceActivity.imagePreviewList
                    .filterIsInstance<ImagePreview>(),
                documentsList = this@NewIncidenceActivity.documentsPreviewList
                    .filterIsInstance<PdfPreview>(),
                strDate = selectedDate.dateToServiceDateString()
            ) { result, message ->
                if (result) {
                    setResult(RESULT_OK, Intent().apply {
                        // The caller reads this key to know it should refresh its incidence list.
                        putExtra(SheetsFragment.UPDATE_INCIDENCE_LIST_EXTRA, true)
                    })
                    finish()
                } else {
                    // On failure, expandButton is called on the button and the service message is
                    // shown in a dialog; the screen stays open.
                    createSheetButton.expandButton()
                    context.showDialogAcceptCancel(
                        dialogDescription = message
                    )
                }
            }
        }
    }
}
