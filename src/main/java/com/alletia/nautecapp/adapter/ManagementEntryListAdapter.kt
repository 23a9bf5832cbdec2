/*
 * Displays a list of management entries, each row showing a description, a reformatted date, a
 * full name and nested lists of image and document previews. Assigning `items` diffs the old list
 * against the new one and dispatches the row changes, and `onBindViewHolder` passes each entry to
 * `ViewHolder.bind`. Edit and delete controls appear only when the stored user is a management
 * director, and they are enabled only when `isEditable` is true. Every click is forwarded to the
 * `Listener`, and the nested preview adapters are created again on every bind.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemManagementEntryBinding
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.Management
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.UserType
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.serviceDateStringToUIDateString
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.invisible
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.visible

class ManagementEntryListAdapter(
    val isEditable: Boolean,
    val listener: Listener
) : RecyclerView.Adapter<ManagementEntryListAdapter.ViewHolder>() {

    /**
     * The diff is computed against the current `field` before it is replaced. The copy is assigned
     * before `dispatchUpdatesTo`, so bind calls triggered by the dispatch already read the new
     * list. Because the adapter holds its own copy, later changes to the caller's list cannot get
     * out of step with the last diff.
     */
    var items: List<Management> = listOf()
        set(value) {
            // For example, going from ids [1, 2] to [2, 3] is reported as a removal of 1 and an
            // insertion of 3. Entry 2 is additionally rebound if it is no longer equal to its old
            // value.
            DiffUtil.calculateDiff(ManagementDiffCallback(oldList = field, newList = value)).also {
                field = value.toList()
                it.dispatchUpdatesTo(this)
            }
        }

    /**
     * In the delete callback, the second argument is a lambda the implementer must call on failure
     * to restore the delete button.
     */
    interface Listener {
        fun onEditButtonClicked(item: Management)
        fun onDeleteButtonClicked(item: Management, onDeleteRequestFailed: () -> Unit)
        fun onItemPreviewImageClick(item: Image, management: Management, position: Int)
        fun openPdfActivity(title: String, pdfUrl: String)
    }

    class ManagementDiffCallback(
        private val oldList: List<Management>,
        private val newList: List<Management>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Identity is by `id` alone. Content uses `Management` equality, so a matching id whose
         * contents differ produces a change and a rebind rather than a move.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    inner class ViewHolder(
        private val binding: ItemManagementEntryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Management): ItemManagementEntryBinding {
            binding.apply {
                titleTextView.setString(item.strDescription ?: "")
                subtitleTextView.setString(item.strDate?.serviceDateStringToUIDateString() ?: "")
                // Missing parts become empty strings but are still joined. A null `strName` with
                // surname "Rossi" gives " Rossi".
                nameSurnameTextView.setString(
                    listOf(item.strName ?: "", item.strSurname ?: "").joinToString(" ")
                )

                // A null stored user fails the director check, so the controls are hidden.
                with(NAPreferences.user) {
                    // Holders are recycled, so the progress indicator left from a previous entry's
                    // delete is reset here.
                    deleteProgress.gone()
                    deleteButton.isEnabled = isEditable
                    editButton.isEnabled = isEditable

                    if (this?.getUserType() == UserType.MANAGEMENT_DIRECTOR) {
                        deleteButton.visible()
                        editButton.visible()
                        // Tapping swaps the button for a progress indicator. Only the failure
                        // callback brings the button back. On success both stay as they are until
                        // the row is bound again, which hides the indicator.
                        deleteButton.onClickThrottled {
                            deleteButton.invisible()
                            deleteProgress.visible()
                            listener.onDeleteButtonClicked(item) {
                                deleteButton.visible()
                                deleteProgress.gone()
                            }
                        }
                        editButton.onClickThrottled {
                            listener.onEditButtonClicked(item)
                        }
                    } else {
                        deleteButton.gone()
                        // Listeners are cleared so a recycled holder keeps no handler from a
                        // previous entry, even though the buttons are hidden.
                        deleteButton.setOnClickListener(null)
                        editButton.gone()
                        editButton.setOnClickListener(null)
                    }
                }
            }
            // A fresh nested adapter is built on every bind. The lambdas capture this `item`, so
            // preview clicks report the entry currently shown.
            initImagesRecyclerView(binding = binding, management = item, onItemPreviewImageClick = { image, management, position ->
                listener.onItemPreviewImageClick(image, management, position)
            })
            initDocumentsRecyclerView(binding = binding, management = item, openPdfActivity = { title, pdfUrl ->
                listener.openPdfActivity(title, pdfUrl)
            })
            return binding
        }

        private fun initImagesRecyclerView(
            binding: ItemManagementEntryBinding,
            management: Management,
            onItemPreviewImageClick: (image: Image, management: Management, position: Int) -> Unit
        ) {
            // A null or empty list hides both the label and the list. An adapter is still attached
            // below, using an empty list.
            if (management.arrayImages.isNullOrEmpty()) {
                binding.imagesLabel.gone()
                binding.imagesRecyclerView.gone()
            } else {
                binding.imagesLabel.visible()
                binding.imagesRecyclerView.visible()
            }

            binding.imagesRecyclerView.adapter = ImagePreviewsOnDetailAdapter(object : ImagePreviewsOnDetailAdapter.Listener {
                override fun onImagePreviewClick(item: Image, position: Int) {
                    onItemPreviewImageClick(item, management, position)
                }
            }).also { it.items = management.arrayImages ?: listOf() }
        }

        private fun initDocumentsRecyclerView(
            binding: ItemManagementEntryBinding,
            management: Management,
            openPdfActivity: (title: String, pdfUrl: String) -> Unit
        ) {
            if (management.arrayDocuments.isNullOrEmpty()) {
                binding.documentsLabel.gone()
                binding.documentsRecyclerView.gone()
            } else {
                binding.documentsLabel.visible()
                binding.documentsRecyclerView.visible()
            }

            binding.documentsRecyclerView.adapter = DocumentsPreviewsOnDetailAdapter(object : DocumentsPreviewsOnDetailAdapter.Listener {
                override fun onDocumentPreviewClick(item: Pdf, position: Int) {
                    // The click position is not used; only the document's name and URL are passed
                    // on.
                    openPdfActivity(item.strName, item.strUrl)
                }
            }).also { it.items = management.arrayDocuments ?: listOf() }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        binding = ItemManagementEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The holder is bound from `items` at the adapter position, which is valid because
        // `getItemCount` returns the size of `items`.
        holder.bind(item = getItem(position))
    }

    override fun getItemCount(): Int = items.size

    private fun getItem(
        position: Int
    ): Management = items[position]
}
