/*
 * Edits an existing incidence: the caller passes an IncidenceDetail in the intent, the form and
 * the image and document lists are filled from it, and the edited values are sent through
 * DataManager.requestIncidenceUpdate. onCreate runs the setup steps only when that extra is
 * present and otherwise finishes at once. The preview lists, their adapters and the delete lists
 * come from NAImagesDocumentsActivity and are shared by the setup and submit steps. After a
 * successful update, once the user accepts the dialog, the activity returns RESULT_OK with
 * UPDATE_DETAIL_EXTRA set to true to the caller's launcher.
 */
package com.alletia.nautecapp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityEditIncidenceBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.IncidenceType
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.helper.Constants
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.base.NAImagesDocumentsActivity
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.negative
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setup
import com.alletia.skotlinextensions.string

class EditIncidenceActivity : NAImagesDocumentsActivity() {

    /**
     * The first access, in onCreate, inflates the layout and also sets it as the content view, so
     * the screen is set even when the activity then finishes for lack of an incidence.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditIncidenceBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    /**
     * A missing extra yields null, but an extra of another type would make the cast throw.
     */
    private val incidence: IncidenceDetail? by lazy {
        intent?.extras?.getSerializable(Constants.INCIDENCE_EXTRA) as IncidenceDetail?
    }

    /**
     * Null means no type is chosen, which the submit check rejects.
     */
    private var selectedIncidenceType : IncidenceType? = null

    companion object {
        /**
         * Launches through the given launcher, so the result reaches whoever registered it rather
         * than onActivityResult.
         */
        fun Context.openEditIncidenceActivity(
            activityResultLauncher: ActivityResultLauncher<Intent>,
            incidence: IncidenceDetail
        ) {
            val intent = Intent(this, EditIncidenceActivity::class.java)
            intent.putExtra(Constants.INCIDENCE_EXTRA, incidence)
            activityResultLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // All listeners depend on the incidence, so none are set when it is absent.
            incidence?.let {
                initToolbar(this)
                initIncidenceType(this, it)
                initMoreDefaults(this, it)
                initImagesRecyclerView(this, it)
                initDocumentsRecyclerView(this, it)
                initEditButton(this)
            } ?: this@EditIncidenceActivity.finish()
        }
    }

    private fun initMoreDefaults(binding: ActivityEditIncidenceBinding, incidence: IncidenceDetail) {
        binding.titleEditText.string = incidence.strTitle ?: ""
        binding.descriptionEditText.string = incidence.strDescription ?: ""
        binding.causeEditText.string = incidence.strCause ?: ""
        binding.observationsEditText.string = incidence.strObservations ?: ""
    }

    private fun initIncidenceType(binding: ActivityEditIncidenceBinding, item: IncidenceDetail) {
        selectedIncidenceType = item.getIncidenceType()

        initIncidenceTypeTextView(binding)
        binding.incidenceTypeTextView.onClickThrottled {
            val builder = AlertDialog.Builder(binding.context)

            // The dialog labels are built from IncidenceType.values() in the same order used for
            // the lookup below, so the tapped index `which` maps back to the matching type.
            builder.setItems(IncidenceType.values().map { it.getDisplayValue(binding.context) }.toTypedArray()) { _, which ->
                selectedIncidenceType = IncidenceType.values()[which]
                initIncidenceTypeTextView(binding)
            }.negative(R.string.dialog_cancel).show()
        }
    }

    private fun initIncidenceTypeTextView(binding: ActivityEditIncidenceBinding) {
        // A chosen type shows in the primary color; with none, the generic type label is shown
        // with the gray clickable color state list.
        selectedIncidenceType?.let {
            binding.incidenceTypeTextView.string = it.getDisplayValue(binding.context)
            binding.incidenceTypeTextView.setTextColor(ContextCompat.getColor(binding.context, R.color.primary))
        } ?: run {
            binding.incidenceTypeTextView.string = binding.context.getString(R.string.type)
            binding.incidenceTypeTextView.setTextColor(ResourcesCompat.getColorStateList(resources, R.color.gray_clickable_text_view,null))
        }
    }

    private fun initImagesRecyclerView(binding: ActivityEditIncidenceBinding, incidence: IncidenceDetail) {
        // addAll appends to the inherited list, so it relies on running once, from onCreate.
        imagePreviewList.addAll(incidence.arrayImages ?: listOf())
        binding.imagesRecyclerView.adapter = imagePreviewsAdapter.apply {
            setItems(imagePreviewList)
        }
    }

    private fun initDocumentsRecyclerView(binding: ActivityEditIncidenceBinding, incidence: IncidenceDetail) {
        documentsPreviewList.addAll(incidence.arrayDocuments ?: listOf())
        binding.documentsRecyclerView.adapter = documentsPreviewsAdapter.apply {
            setItems(documentsPreviewList)
        }
    }

    private fun initEditButton(binding: ActivityEditIncidenceBinding) {
        // Title, description and cause must be non-blank after trimming, and a type must be
        // chosen; observations may be empty. On failure the required-fields dialog is shown and
        // false is returned.
        binding.createSheetButton.setCondicionsPrevies {
            val areFillValid = selectedIncidenceType != null && binding.titleEditText.string.trim().isNotEmpty()
                    && binding.descriptionEditText.string.trim().isNotEmpty()
                    && binding.causeEditText.string.trim().isNotEmpty()

            if (!areFillValid) {
                showDialogAcceptCancel(dialogDescription = binding.context.getString(R.string.required_fields))
            }

            return@setCondicionsPrevies areFillValid
        }

        binding.createSheetButton.onClickThrottled {
          // The -1 fallbacks are sent as-is; id cannot be null here because this button is only
          // set up when the incidence exists.
          var id = incidence?.id ?: -1
            var type = selectedIncidenceType?.value ?: -1
            var title = binding.titleEditText.string.trim()
            var description = binding.descriptionEditText.string.trim()
            var cause = binding.causeEditText.string.trim()
            var observations = binding.observationsEditText.string.trim()
            // filterIsInstance keeps only ImagePreview and PdfPreview entries, so the request
            // carries only those types.
            var images = imagePreviewList.filterIsInstance<ImagePreview>()
            var documents = documentsPreviewList.filterIsInstance<PdfPreview>()

            DataManager.requestIncidenceUpdate(contentResolver, id, type, title, description, cause, observations, images, documents,
                deleteImageList, deleteDocumentList) { success, message ->
                if (success) {
                    // The result and finish happen only when the user accepts the success dialog;
                    // dismissing it another way leaves the activity open.
                    binding.context.showDialogAcceptCancel(dialogDescription = getString(R.string.sheet_update_message_success),
                        onAccept = {
                            val intent = Intent()
                            intent.putExtra(IncidenceDetailActivity.UPDATE_DETAIL_EXTRA, true)
                            setResult(RESULT_OK, intent)
                            this@EditIncidenceActivity.finish()
                        })
                } else {
                    // On failure the activity stays open, expandButton is called on the button,
                    // and the message from the request is shown so the form can be sent again.
                    binding.createSheetButton.expandButton()
                    binding.context.showDialogAcceptCancel(dialogDescription = message)
                }
            }
        }
    }

    private fun initToolbar(binding: ActivityEditIncidenceBinding) {
        binding.toolbar.apply {
            toolbarTitle.string = getString(R.string.sheet_edit)
            fragmentToolbar.setup(this@EditIncidenceActivity) {
                setDisplayHomeAsUpEnabled(true)
                // The default action bar title is cleared so only toolbarTitle shows the edit
                // heading.
                setTitle(null)
                setHomeAsUpIndicator(R.drawable.nav_back)
            }
        }
    }
}
