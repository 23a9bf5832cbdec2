/*
 * A form screen for creating or editing a management entry attached to an incidence, both passed
 * in as serializable intent extras. onCreate runs a chain of init steps that pre-fill the
 * description, date, time, images and documents from the management extra when it is present. The
 * date, hour and minute sit in three separate fields that the two pickers update and the submit
 * button hands to DataManager. A management extra with an id makes the submit an update; anything
 * else makes it a create. On success the user confirms a dialog, and the screen returns RESULT_OK
 * with UPDATE_DETAIL_EXTRA set and finishes.
 */
package com.alletia.nautecapp.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityAddManagementBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Management
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.helper.Constants
import com.alletia.nautecapp.helper.dateToUIDateString
import com.alletia.nautecapp.helper.pickerDayToDate
import com.alletia.nautecapp.helper.serviceDateStringToDate
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.helper.toPickerDay
import com.alletia.nautecapp.view.activity.base.NAImagesDocumentsActivity
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.hourOfDayInt
import com.alletia.skotlinextensions.minuteInt
import com.alletia.skotlinextensions.onClick
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setup
import com.alletia.skotlinextensions.string
import java.util.Date

class AddManagementActivity : NAImagesDocumentsActivity() {

    /**
     * The first use of binding, inside initToolbar, triggers the lazy inflate and setContentView,
     * so the layout goes on screen at that point. Each later init step reads the same binding
     * instance and the management extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding, management)
        initDescription(binding, management)
        initSelectDate(binding, management)
        initSelectTime(binding, management)
        initImagesRecyclerView(binding, management)
        initDocumentsRecyclerView(binding, management)
        initAddButton(binding, management)
    }

    /**
     * NONE is enough because only UI-thread callbacks touch the binding. The setContentView side
     * effect therefore runs exactly once, on first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAddManagementBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Stays null when the extra is missing, and then the submit click does nothing at all.
     */
    private val incidence by lazy {
        intent?.extras?.getSerializable(Constants.INCIDENCE_EXTRA) as IncidenceDetail?
    }

    /**
     * Whether this is non-null picks edit mode: it changes the title and button text and pre-fills
     * every field.
     */
    private val management by lazy {
        intent?.extras?.getSerializable(Constants.MANAGEMENT_EXTRA) as Management?
    }

    private fun initToolbar(binding: ActivityAddManagementBinding, management: Management?) {
        binding.toolbar.fragmentToolbar.setup(this) {
            title = null
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.nav_back)
        }

        binding.toolbar.toolbarTitle.string = if (management != null) {
            getString(R.string.edit_management)
        } else {
            getString(R.string.add_management)
        }
    }

    private fun initDescription(binding: ActivityAddManagementBinding, management: Management?) {
        // Create mode starts with an empty description.
        val description = management?.strDescription ?: ""
        binding.descriptionEditText.string = description
    }

    /**
     * The three fields start at the moment the activity is constructed. The hour and minute each
     * read a separate new Date.
     */
    private var selectedDate: Date = Date()
    private var selectedHour = Date().hourOfDayInt
    private var selectedMinute = Date().minuteInt

    private fun initSelectDate(binding: ActivityAddManagementBinding, management: Management?) {
        // If strDate does not parse to a Date, selectedDate keeps its current-time default.
        management?.strDate?.let { strDate ->
            val date = strDate.serviceDateStringToDate()
            date?.let {
                selectedDate = it
            }
        }
        setSelectedDateText(binding)

        binding.dateTextView.onClick {
            // Only open the picker if one isn't already showing
            if (supportFragmentManager.fragments
                    .firstOrNull { it.tag == MaterialDatePicker::class.java.canonicalName } == null
            ) {
                // The picker opens on the currently selected day, converted to the picker's day
                // value.
                val datePicker = MaterialDatePicker.Builder
                    .datePicker()
                    .setSelection(selectedDate.toPickerDay())
                    .build()

                datePicker.addOnPositiveButtonClickListener {
                    // Only the calendar day comes from this picker, as its UTC midnight; hour and
                    // minute are kept separately and sent alongside it.
                    selectedDate = it.pickerDayToDate()
                    setSelectedDateText(binding)
                }

                // The tag is the same one the check above looks up, so repeated taps cannot stack
                // a second date dialog.
                datePicker.show(
                    supportFragmentManager,
                    MaterialDatePicker::class.java.canonicalName
                )
            }
        }
    }


    private fun initSelectTime(binding: ActivityAddManagementBinding, management: Management?) {
        // This parses the same strDate again, on its own, and takes only the hour and minute from
        // it.
        management?.strDate?.let { strDate ->
            val date = strDate.serviceDateStringToDate()
            date?.let {
                selectedHour = it.hourOfDayInt
                selectedMinute = it.minuteInt
            }
        }
        setSelectedTimeText(binding)
        binding.timeTextView.onClick {
            // Only open the picker if one isn't already showing
            if (supportFragmentManager.fragments
                    .firstOrNull { it.tag == MaterialTimePicker::class.java.canonicalName } == null
            ) {
                // With the 24-hour format, the stored hour stays in the range 0 to 23.
                val dialog: MaterialTimePicker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(selectedHour)
                    .setMinute(selectedMinute)
                    .build()

                dialog.addOnPositiveButtonClickListener {
                    // The listener receives no values, so the chosen time is read back from the
                    // picker instance.
                    selectedHour = dialog.hour
                    selectedMinute = dialog.minute
                    setSelectedTimeText(binding)
                }

                dialog.show(
                    supportFragmentManager,
                    MaterialTimePicker::class.java.canonicalName
                )
            }
        }
    }

    private fun setSelectedTimeText(binding: ActivityAddManagementBinding) {
        // Both parts are zero-padded to two digits, so an hour of 9 and a minute of 5 show as
        // "09:05". The extra format() call on the padded hour has no arguments and leaves "09"
        // unchanged.
        binding.timeTextView.string = "%02d".format(selectedHour).format() +
                ":" +
                "%02d".format(selectedMinute)
    }

    /**
     * The date label is built from selectedDate alone; the time is shown in its own view.
     */
    fun setSelectedDateText(binding: ActivityAddManagementBinding) {
        binding.dateTextView.string = selectedDate.dateToUIDateString()
    }

    private fun initImagesRecyclerView(binding: ActivityAddManagementBinding, management: Management?) {
        // Existing images are appended to the shared imagePreviewList from the base activity, and
        // the adapter is given that same list.
        val arrayImages = management?.arrayImages ?: emptyList()
        imagePreviewList.addAll(arrayImages)

        binding.apply {
            imagePreviewsAdapter.setItems(imagePreviewList)
            imagesRecyclerView.adapter = imagePreviewsAdapter
        }
    }

    private fun initDocumentsRecyclerView(binding: ActivityAddManagementBinding, management: Management?) {
        // Existing documents are appended to documentsPreviewList in the same way as images, and
        // documentsPreviewsAdapter receives that list.
        val arrayDocuments = management?.arrayDocuments ?: emptyList()
        documentsPreviewList.addAll(arrayDocuments)

        binding.apply {
            documentsPreviewsAdapter.setItems(documentsPreviewList)
            documentsRecyclerView.adapter = documentsPreviewsAdapter
        }
    }

    private fun initAddButton(binding: ActivityAddManagementBinding, management: Management?) {
        binding.addButton.apply {
            // The check returns false for a blank or whitespace-only description after showing the
            // required-fields dialog, and true otherwise.
            setCondicionsPrevies {
                if (binding.descriptionEditText.string.trim().isEmpty()) {
                    this@AddManagementActivity.showDialogAcceptCancel(
                        dialogDescription = binding.context.getString(R.string.required_fields)
                    )

                    false
                } else {
                    true
                }
            }
            // The button reads "edit" in edit mode and "add" otherwise, matching the title.
            string = getString(if (management != null) R.string.edit else R.string.add)

            // The description is trimmed again at click time, so surrounding whitespace is never
            // sent.
            onClickThrottled {
                incidence?.let { incidence ->
                    val description = binding.descriptionEditText.string.trim()
                    // Update runs only when the management exists and has a non-null id. Otherwise
                    // the elvis branch runs a create, including for a management without an id.
                    // Only entries of type ImagePreview and PdfPreview are taken from the preview
                    // lists, and the deletion lists are sent only on update.
                    management?.id?.let { managementId ->
                        DataManager
                            .requestManagementUpdate(
                                contentResolver = contentResolver,
                                incidence = incidence,
                                managementId = managementId,
                                description = description,
                                selectedDate = selectedDate,
                                selectedHour = selectedHour,
                                selectedMinute = selectedMinute,
                                imageList = imagePreviewList.filterIsInstance<ImagePreview>(),
                                documentsList = documentsPreviewList.filterIsInstance<PdfPreview>(),
                                deleteImageList = deleteImageList,
                                deleteDocumentsList = deleteDocumentList
                            ) { success, error ->
                                if (success) {
                                    // The result is set and the screen finishes only when the user
                                    // accepts this dialog, not as soon as the request succeeds.
                                    this@AddManagementActivity.showDialogAcceptCancel(
                                        dialogDescription = binding.context.getString(R.string.management_edited_message),
                                        onAccept = {
                                            val intent = Intent()
                                            intent.putExtra(IncidenceDetailActivity.UPDATE_DETAIL_EXTRA, true)
                                            setResult(Activity.RESULT_OK, intent)
                                            finish()
                                        }
                                    )
                                } else {
                                    // On failure the service error text is shown, and the screen
                                    // stays open so the user can retry.
                                    this@AddManagementActivity.showDialogAcceptCancel(
                                        dialogDescription = error
                                    )
                                }
                                // Runs after both success and failure, so the button is restored
                                // either way.
                                expandButton()
                            }
                    } ?: DataManager
                        .requestManagementCreate(
                            contentResolver = contentResolver,
                            incidence = incidence,
                            description = description,
                            selectedDate = selectedDate,
                            selectedHour = selectedHour,
                            selectedMinute = selectedMinute,
                            imageList = imagePreviewList.filterIsInstance<ImagePreview>(),
                            documentsList = documentsPreviewList.filterIsInstance<PdfPreview>()
                        ) { success, error ->
                            if (success) {
                                // The create success path mirrors the edit path: RESULT_OK with
                                // UPDATE_DETAIL_EXTRA is set, then the screen finishes once the
                                // dialog is accepted.
                                this@AddManagementActivity.showDialogAcceptCancel(
                                    dialogDescription = binding.context.getString(R.string.management_added_message),
                                    onAccept = {
                                        val intent = Intent()
                                        intent.putExtra(IncidenceDetailActivity.UPDATE_DETAIL_EXTRA, true)
                                        setResult(Activity.RESULT_OK, intent)
                                        finish()
                                    }
                                )
                            } else {
                                // On create failure the error is shown and the screen stays open.
                                this@AddManagementActivity.showDialogAcceptCancel(
                                    dialogDescription = error
                                )
                            }
                            // As in the update callback, the button is expanded again whatever the
                            // outcome.
                            expandButton()
                        }
                }
            }
        }
    }

    companion object {

        /**
         * Starts the screen through the caller's launcher, so the caller receives the RESULT_OK
         * intent. Leaving management null opens create mode.
         */
        fun Context.openAddManagementActivity(
            activityResultLauncher: ActivityResultLauncher<Intent>,
            incidence: IncidenceDetail,
            management: Management? = null
        ) {
            val intent = Intent(this, AddManagementActivity::class.java).apply {
                putExtra(Constants.INCIDENCE_EXTRA, incidence)
                // A null management is still put as an extra, and the lazy management lookup then
                // reads null.
                putExtra(Constants.MANAGEMENT_EXTRA, management)
            }
            activityResultLauncher.launch(intent)
        }
    }
}
