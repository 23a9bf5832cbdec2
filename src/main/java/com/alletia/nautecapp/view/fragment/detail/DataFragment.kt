/*
 * Fills the data tab of an incidence detail screen: type, department, free-text fields, image and
 * document previews, the two sign-off rows and the edit button. The view binding is created in
 * onCreateView, and every init step then reads it. onViewCreated takes the incidence held by the
 * base detail fragment and passes it with the binding to each init step in turn. Signing goes
 * through DataManager, while refreshing and editing are handed to the host listener. Image taps
 * open a preview dialog in the child fragment manager, and document taps open a PDF activity.
 */
package com.alletia.nautecapp.view.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.DocumentsPreviewsOnDetailAdapter
import com.alletia.nautecapp.adapter.ImagePreviewsOnDetailAdapter
import com.alletia.nautecapp.databinding.FragmentDataBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.datamanager.model.User
import com.alletia.nautecapp.datamanager.model.UserType
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.serviceDateStringToUIDateString
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.PdfActivity.Companion.openPdfActivity
import com.alletia.nautecapp.view.fragment.detail.base.NADetailFragment
import com.alletia.nautecapp.view.fragment.dialog.ImagePreviewDialog
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setTextOrGone
import com.alletia.skotlinextensions.setVisible
import com.alletia.skotlinextensions.visible

class DataFragment : NADetailFragment() {

    // --- Vistas ---

    private var _binding: FragmentDataBinding? = null
    /**
     * Throws if it is read before onCreateView has assigned _binding, so init steps must run only
     * after the view exists.
     */
    private val binding get() = _binding!!


    // --- Fragment lifecycle ---

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an incidence no init step runs, and the layout keeps its XML defaults.
        val incidence = this.incidence ?: return

        initIncidenceTypeTextView(binding, incidence)
        initIncidenceDepartmentTextView(binding, incidence)
        initDescriptionTextView(binding, incidence)
        initCauseTextView(binding, incidence)
        initObservations(binding, incidence)
        initImagesRecyclerView(binding, incidence)
        initDocumentsRecyclerView(binding, incidence)
        initClosingCard(binding, incidence)
        initEditButton(binding, incidence)
    }


    // --- Funciones privadas ---

    private fun initClosingCard(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        // Without a stored user the sign rows are not set up at all.
        val user = NAPreferences.user ?: return
        initClosingSignView(binding, incidence, user)
    }

    private fun initClosingSignView(binding: FragmentDataBinding, incidence: IncidenceDetail, user: User) {
        // A value of -1 means the signature is missing. The direction signature feeds the director
        // row, and the management one (managementAccepted) feeds the management row.
        val directionAccepted = incidence.idDirectionAccepted != -1
        // A null date or name becomes an empty string, so a missing date with name "X" gives "\nX"
        // and a missing name gives the date followed by a bare line break.
        var directionText = (incidence.strDateDirectionAccepted?.trim()?.serviceDateStringToUIDateString() ?: "") +
                "\n" + (incidence.strDirectionAcceptedName ?: "")

        val managementAccepted = incidence.idManagementAccepted != -1
        var managementText = (incidence.strDateManagementAccepted?.trim()?.serviceDateStringToUIDateString() ?: "") +
                "\n" + (incidence.strManagementAcceptedName ?: "")

        // Resets both rows to show text and hide buttons; the user-type switch below swaps in a
        // button only where this user may sign.
        binding.directorSignButton.gone()
        binding.managementSignButton.gone()
        binding.directorSignText.visible()
        binding.managementSignText.visible()

        // Refusal by the manager disables the buttons but does not hide them; visibility is
        // decided separately below.
        binding.directorSignButton.isEnabled = incidence.getStatusType() != StatusType.REFUSED_BY_MANAGER
        binding.managementSignButton.isEnabled = incidence.getStatusType() != StatusType.REFUSED_BY_MANAGER
        // A missing incidence id is sent as -1, and the second argument names which signature the
        // request is for.
        binding.directorSignButton.onClickThrottled { requestIncidenceSign(incidence.id ?: -1, "direction_accept") }
        binding.managementSignButton.onClickThrottled { requestIncidenceSign(incidence.id ?: -1, "management_accept") }

        // An accepted signature shows its date and name; otherwise the pending-to-sign placeholder
        // is shown.
        binding.directorSignText.setString(if (directionAccepted) directionText else binding.context.getString(R.string.pending_to_sign))
        binding.managementSignText.setString(if (managementAccepted) managementText else binding.context.getString(R.string.pending_to_sign))

        // Management directors and admins may sign either missing signature, quality directors
        // only the management one, and all other user types see text only.
        when (user.getUserType()) {
            UserType.MANAGEMENT_DIRECTOR, UserType.ADMIN -> {
                // Si falta alguna firma, mostrar el botón para firmarla.
                if (!managementAccepted) {
                    binding.managementSignButton.visible()
                    binding.managementSignText.gone()
                }
                if (!directionAccepted) {
                    binding.directorSignButton.visible()
                    binding.directorSignText.gone()
                }
            }
            UserType.QUALITY_DIRECTOR -> {
                // Solo puede firmar la de gestión si aún falta.
                if (!managementAccepted) {
                    binding.managementSignButton.visible()
                    binding.managementSignText.gone()
                }
            }
            else -> { }
        }
    }

    /**
     * On success the host is asked to update the incidence detail; on failure the returned message
     * is shown in a dialog, but only while the fragment still has a context.
     */
    private fun requestIncidenceSign(incidenceId: Int, strField: String) = DataManager.requestIncidenceSign(incidenceId, strField) { success, message ->
        if (success) hostListener?.updateIncidenceDetail()
        else context?.let { it.showDialogAcceptCancel(dialogDescription = message) }
    }

    private fun initEditButton(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        // Edit is hidden for incidences refused by the manager, and a click is passed to the host,
        // which opens the edit screen.
        binding.editButton.setVisible(incidence.getStatusType() != StatusType.REFUSED_BY_MANAGER)
        binding.editButton.onClickThrottled { hostListener?.openEditIncidenceActivity() }
    }

    private fun initIncidenceTypeTextView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        // The display text is resolved through the root view's context, so it follows the current
        // locale resources.
        binding.incidenceTypeTextView.setString(incidence.getIncidenceType().getDisplayValue(binding.root.context))

    }

    private fun initIncidenceDepartmentTextView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        binding.incidenceDepartmentTextView.setString(incidence.getDepartmentType().getDisplayValue(binding.root.context))
    }

    private fun initDescriptionTextView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        // The matching label is passed with the value, and cause and observations below follow the
        // same pattern.
        binding.descriptionTextView.setTextOrGone(incidence.strDescription, binding.descriptionLabel)
    }

    private fun initCauseTextView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        binding.causeTextView.setTextOrGone(incidence.strCause, binding.causeLabel)
    }

    private fun initObservations(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        binding.observationsTextView.setTextOrGone(incidence.strObservations, binding.observationsLabel)
    }

    private fun initImagesRecyclerView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        // A null or empty list hides both the label and the list, yet the adapter below is still
        // attached with an empty item list.
        if (incidence.arrayImages.isNullOrEmpty()) {
            binding.imagesLabel.gone()
            binding.imagesRecyclerView.gone()
        } else {
            binding.imagesLabel.visible()
            binding.imagesRecyclerView.visible()
        }

        binding.imagesRecyclerView.adapter = ImagePreviewsOnDetailAdapter(object : ImagePreviewsOnDetailAdapter.Listener {
            override fun onImagePreviewClick(item: Image, position: Int) {
                // The tag check stops a second preview dialog from stacking on top when the user
                // taps again quickly.
                if (childFragmentManager.fragments.none { it.tag == "IMAGE_PREVIEW_DIALOG_TAG" }) {
                    // The dialog gets every image URL plus the tapped position, and the position
                    // lines up because the adapter holds the same arrayImages list.
                    ImagePreviewDialog(incidence.arrayImages?.map { it.strUrl } ?: listOf(), position).apply {
                        // Not cancelable, so a back press or an outside touch does not close the
                        // preview.
                        isCancelable = false
                        show(this@DataFragment.childFragmentManager, "IMAGE_PREVIEW_DIALOG_TAG")
                    }
                }
            }
        }).apply {
            items = incidence.arrayImages ?: listOf()
        }
    }

    private fun initDocumentsRecyclerView(binding: FragmentDataBinding, incidence: IncidenceDetail) {
        if (incidence.arrayDocuments.isNullOrEmpty()) {
            binding.documentsLabel.gone()
            binding.documentsRecyclerView.gone()
        } else {
            binding.documentsLabel.visible()
            binding.documentsRecyclerView.visible()
        }

        binding.documentsRecyclerView.adapter = DocumentsPreviewsOnDetailAdapter(object : DocumentsPreviewsOnDetailAdapter.Listener {
            override fun onDocumentPreviewClick(item: Pdf, position: Int) {
                // Only runs while the fragment is attached to an activity, and passes the
                // document's name and URL.
                activity?.let { it.openPdfActivity(item.strName, item.strUrl) }
            }
        }).apply {
            items = incidence.arrayDocuments ?: listOf()
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(item: IncidenceDetail) = DataFragment().withIncidence(item)
    }
}
