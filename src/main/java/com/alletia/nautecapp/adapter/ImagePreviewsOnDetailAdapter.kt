/*
 * Displays Image entries as clickable thumbnails fetched from each image's strUrl with Glide.
 * Assigning items replaces the held list and rebinds everything. Each row hides its delete button
 * and sends taps to Listener with the item and the position it was bound at.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alletia.nautecapp.databinding.ItemImagePreviewBinding
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.gone

class ImagePreviewsOnDetailAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<ImagePreviewsOnDetailAdapter.ImagePreviewViewHolder>() {

    private val mItems: MutableList<Image> = mutableListOf()

    var items: List<Image>
        get() = mItems
        set(items) {
            // Elements are copied into mItems, so the caller can change its own list afterwards
            // without affecting what is shown until items is set again.
            mItems.clear()
            mItems.addAll(items)
            notifyDataSetChanged()
        }

    interface Listener {
        fun onImagePreviewClick(item: Image, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePreviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemImagePreviewBinding.inflate(inflater, parent, false)
        return ImagePreviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImagePreviewViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun getItemCount() = items.size

    /**
     * Reads through items, which returns mItems, so positions always index the copied list.
     */
    private fun getItem(position: Int) = items[position]

    inner class ImagePreviewViewHolder(val b: ItemImagePreviewBinding) :
        RecyclerView.ViewHolder(b.root) {

        fun bind(item: Image, position: Int) = b.apply {
            loadImagePreview(this, item)
            //Not able to delete images here
            deleteImageButton.gone()
            root.setOnClickListener { listener.onImagePreviewClick(item, position) }
        }

        /**
         * The thumbnail call makes Glide show a copy of the same request at half size first, then
         * the full image. Loading through Glide into previewImageView also replaces any earlier
         * request on that view when a holder is recycled.
         */
        private fun loadImagePreview(binding: ItemImagePreviewBinding, item: Image) {
            Glide.with(binding.context)
                .load(item.strUrl)
                .thumbnail(0.5f)
                .into(binding.previewImageView)
        }
    }
}
