/*
 * The tab hands incidence.arrayManagements to ManagementEntryListAdapter and answers the adapter's
 * Listener callbacks. Adding and editing are delegated to the host listener. Deleting calls
 * DataManager.requestManagementDelete and, on success, asks the host to updateIncidenceDetail.
 * Image taps open one ImagePreviewDialog over all of that management's image URLs, and PDFs open
 * through the activity. The binding is valid only between onCreateView and onDestroyView.
 */
package com.alletia.nautecapp.view.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alletia.nautecapp.adapter.ManagementEntryListAdapter
import com.alletia.nautecapp.databinding.FragmentManagementBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Management
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.PdfActivity.Companion.openPdfActivity
import com.alletia.nautecapp.view.fragment.detail.base.NADetailFragment
import com.alletia.nautecapp.view.fragment.dialog.ImagePreviewDialog
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setVisible

/**
 * The Management tab: the incidence's managements, or the empty state, and the add button.
 */
class ManagementFragment : NADetailFragment(), ManagementEntryListAdapter.Listener {

    private var _binding: FragmentManagementBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val incidence = this.incidence ?: return
        // A null list counts as empty, so the empty state shows.
        val managements = incidence.arrayManagements ?: listOf()

        binding.emptyState.setVisible(managements.isEmpty())
        // The adapter's flag is false only when the incidence is in the REFUSED_BY_MANAGER status.
        binding.managementEntriesRecyclerView.adapter =
            ManagementEntryListAdapter(incidence.getStatusType() != StatusType.REFUSED_BY_MANAGER, this).apply {
                items = managements
            }
        binding.addManagementButton.onClickThrottled { hostListener?.openAddManagementActivity() }
    }

    override fun onEditButtonClicked(item: Management) {
        hostListener?.openEditManagementActivity(item)
    }

    override fun onDeleteButtonClicked(item: Management, onDeleteRequestFailed: () -> Unit) {
        // When the incidence or its id is missing, -1 is sent as the incidence id.
        DataManager.requestManagementDelete(item.id, incidence?.id ?: -1) { success, message ->
            if (success) {
                hostListener?.updateIncidenceDetail()
            } else {
                // The adapter's failure callback runs first, then the returned message is shown.
                onDeleteRequestFailed()
                context?.showDialogAcceptCancel(dialogDescription = message)
            }
        }
    }

    override fun onItemPreviewImageClick(item: Image, management: Management, position: Int) {
        // The tag check keeps quick repeated taps from stacking a second preview.
        if (childFragmentManager.fragments.none { it.tag == "IMAGE_PREVIEW_DIALOG_TAG" }) {
            // position indexes the management's image list, and a null list gives an empty one.
            ImagePreviewDialog(management.arrayImages?.map { it.strUrl } ?: listOf(), position).apply {
                // The user can't dismiss the dialog with back or an outside tap.
                isCancelable = false
                show(this@ManagementFragment.childFragmentManager, "IMAGE_PREVIEW_DIALOG_TAG")
            }
        }
    }

    override fun openPdfActivity(title: String, pdfUrl: String) {
        activity?.openPdfActivity(title, pdfUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(item: IncidenceDetail) = ManagementFragment().withIncidence(item)
    }
}
