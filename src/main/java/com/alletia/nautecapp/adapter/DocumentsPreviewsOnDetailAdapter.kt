/*
 * Shows a list of Pdf entries as clickable previews that display only the file name. The owner
 * replaces the whole list by assigning items, which rebinds every row. Each bound row hides its
 * delete button and reports taps to Listener with the item and the position it was bound at.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemPdfPreviewBinding
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.skotlinextensions.gone

class DocumentsPreviewsOnDetailAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<DocumentsPreviewsOnDetailAdapter.PreviewViewHolder>() {

    /**
     * Elements are copied in here when items is set, so later changes to the caller's list do not
     * reach the adapter until items is assigned again.
     */
    private val mItems: MutableList<Pdf> = mutableListOf()

    var items: List<Pdf>
        get() = mItems
        set(items) {
            // Clearing before adding makes each assignment a full replacement;
            // notifyDataSetChanged then rebinds every row because no per-item diff is computed.
            mItems.clear()
            mItems.addAll(items)
            notifyDataSetChanged()
        }

    interface Listener {
        fun onDocumentPreviewClick(item: Pdf, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPdfPreviewBinding.inflate(inflater, parent, false)
        return PreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun getItemCount() = items.size

    private fun getItem(position: Int) = items[position]

    inner class PreviewViewHolder(val b: ItemPdfPreviewBinding) :
        RecyclerView.ViewHolder(b.root) {

        fun bind(item: Pdf, position: Int) = b.apply {
            //Not able to delete documents here
            deleteImageButton.gone()
            fileNameTextView.text = item.strName
            // The position is captured when the row is bound, so it reflects the list as of the
            // last bind.
            root.setOnClickListener { listener.onDocumentPreviewClick(item, position) }
        }

    }
}
