/*
 * A RecyclerView adapter that shows one mixed list in which each entry is an "add image" tile, an
 * "add document" tile, a preview of a local image or PDF, or a preview of an image or PDF given by
 * URL or name. Entries are stored untyped, and getItemViewType maps each entry's class to one of
 * six view-type ids. onCreateViewHolder inflates the matching binding and holder for that id.
 * onBindViewHolder checks both the holder and the entry type again before binding. Every click is
 * forwarded to the Listener passed in at construction, and mItems is the adapter's only state.
 */
package com.alletia.nautecapp.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alletia.nautecapp.databinding.ItemAddDocumentImageBinding
import com.alletia.nautecapp.databinding.ItemImagePreviewBinding
import com.alletia.nautecapp.databinding.ItemPdfPreviewBinding
import com.alletia.nautecapp.datamanager.model.AddImage
import com.alletia.nautecapp.datamanager.model.AddPdf
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.getFileNameFromContentUri

class PreviewsAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItems hands out this same list typed as read-only, so a caller holding it sees every
     * later setItems change.
     */
    private val mItems: MutableList<Any> = ArrayList()
    fun getItems(): List<Any> {
        return mItems
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter. An
     * empty list clears every row and makes getItemCount return 0.
     */
    fun setItems(items: List<Any>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The ids must stay distinct, because onCreateViewHolder and onBindViewHolder choose the
     * holder class by value alone.
     */
    companion object {
        private const val ADD_IMAGE_VIEW_TYPE = 0
        private const val ADD_DOCUMENT_VIEW_TYPE = 1

        private const val PREVIEW_IMAGE_VIEW_TYPE = 2
        private const val PREVIEW_DOCUMENT_VIEW_TYPE = 3

        private const val PREVIEW_URL_IMAGE_VIEW_TYPE = 4
        private const val PREVIEW_URL_DOCUMENT_VIEW_TYPE = 5
    }

    /**
     * Add callbacks take no argument, while each remove callback receives the exact entry instance
     * bound to the pressed row.
     */
    interface Listener {
        fun onAddImageClick()
        fun onAddDocumentClick()

        fun onImagePreviewRemoveClick(item: ImagePreview)
        fun onDocumentPreviewRemoveClick(item: PdfPreview)

        fun onUrlImagePreviewRemoveClick(item: Image)
        fun onUrlDocumentPreviewRemoveClick(item: Pdf)
    }

    /**
     * Both add tiles share one layout and differ only in the callback they fire. Both image
     * holders share the image layout, and both PDF holders share the PDF layout. Any id outside
     * the six throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ADD_IMAGE_VIEW_TYPE -> AddImagesViewHolder(ItemAddDocumentImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ADD_DOCUMENT_VIEW_TYPE -> AddDocumentViewHolder(ItemAddDocumentImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            PREVIEW_IMAGE_VIEW_TYPE -> ImagePreviewViewHolder(ItemImagePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            PREVIEW_DOCUMENT_VIEW_TYPE -> PdfPreviewViewHolder(ItemPdfPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            PREVIEW_URL_IMAGE_VIEW_TYPE -> UrlImagePreviewViewHolder(ItemImagePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            PREVIEW_URL_DOCUMENT_VIEW_TYPE -> UrlPdfPreviewViewHolder(ItemPdfPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else -> throw Exception()
        }
    }

    /**
     * The first matching check wins, so a PdfPreview entry at position 3 returns 3. An entry of
     * any other class throws, so setItems must only be given these six classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItems()[position] is ImagePreview -> PREVIEW_IMAGE_VIEW_TYPE
            getItems()[position] is PdfPreview -> PREVIEW_DOCUMENT_VIEW_TYPE
            getItems()[position] is Image -> PREVIEW_URL_IMAGE_VIEW_TYPE
            getItems()[position] is Pdf -> PREVIEW_URL_DOCUMENT_VIEW_TYPE
            getItems()[position] is AddImage -> ADD_IMAGE_VIEW_TYPE
            getItems()[position] is AddPdf -> ADD_DOCUMENT_VIEW_TYPE
            else -> throw Exception()
        }
    }

    /**
     * If the holder or the entry type does not match the view type, the row is left unbound and
     * keeps whatever content and click listener it had before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ADD_IMAGE_VIEW_TYPE -> {
                if (holder is AddImagesViewHolder && getItem(position) is AddImage) {
                    holder.bind()
                }
            }

            ADD_DOCUMENT_VIEW_TYPE -> {
                if (holder is AddDocumentViewHolder && getItem(position) is AddPdf) {
                    holder.bind()
                }
            }

            PREVIEW_IMAGE_VIEW_TYPE -> {
                if (holder is ImagePreviewViewHolder && getItem(position) is ImagePreview) {
                    holder.bind(getItem(position) as ImagePreview)
                }
            }

            PREVIEW_DOCUMENT_VIEW_TYPE -> {
                if (holder is PdfPreviewViewHolder && getItem(position) is PdfPreview) {
                    holder.bind(getItem(position) as PdfPreview)
                }
            }

            PREVIEW_URL_IMAGE_VIEW_TYPE -> {
                if (holder is UrlImagePreviewViewHolder && getItem(position) is Image) {
                    holder.bind(getItem(position) as Image)
                }
            }

            PREVIEW_URL_DOCUMENT_VIEW_TYPE -> {
                if (holder is UrlPdfPreviewViewHolder && getItem(position) is Pdf) {
                    holder.bind(getItem(position) as Pdf)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    /**
     * There is no bounds check, so a position outside 0 until getItemCount() throws.
     */
    private fun getItem(position: Int): Any {
        return getItems()[position]
    }

    inner class AddImagesViewHolder(
            val b: ItemAddDocumentImageBinding
    ) : RecyclerView.ViewHolder(b.root) {

        /**
         * setOnClickListener replaces the previous listener, so rebinding a recycled row never
         * stacks callbacks. The binding is returned for callers that want it.
         */
        fun bind(): ItemAddDocumentImageBinding {
            b.root.setOnClickListener {
                listener.onAddImageClick()
            }
            return b
        }

    }

    inner class AddDocumentViewHolder(
            val b: ItemAddDocumentImageBinding
    ) : RecyclerView.ViewHolder(b.root) {

        fun bind(): ItemAddDocumentImageBinding {
            b.root.setOnClickListener {
                listener.onAddDocumentClick()
            }
            return b
        }

    }

    inner class ImagePreviewViewHolder(
            val b: ItemImagePreviewBinding
    ) : RecyclerView.ViewHolder(b.root) {

        /**
         * The delete listener captures this bind's item, so after recycling the row reports the
         * entry it currently shows.
         */
        fun bind(item: ImagePreview): ItemImagePreviewBinding {

            loadImagePreview(b, item)

            b.deleteImageButton.setOnClickListener {
                listener.onImagePreviewRemoveClick(item)
            }

            return b
        }

        /**
         * thumbnail(0.5f) has Glide first display a version at half the resolution while the full
         * image loads.
         */
        private fun loadImagePreview(binding: ItemImagePreviewBinding, item: ImagePreview) {
            Glide
                    .with(binding.context)
                    .load(item.previewImage)
                    .thumbnail(0.5f)
                    .into(binding.previewImageView)
        }

    }

    inner class PdfPreviewViewHolder(
            val b: ItemPdfPreviewBinding
    ) : RecyclerView.ViewHolder(b.root) {

        /**
         * The file name is resolved again on every bind from savedUri, through the same lookup
         * that UrlPdfPreviewViewHolder uses.
         */
        fun bind(item: PdfPreview): ItemPdfPreviewBinding {

            //Filename
            b.fileNameTextView.text = getFileNameFromContentUri(b.context, item.savedUri)

            //Remove button
            b.deleteImageButton.setOnClickListener {
                listener.onDocumentPreviewRemoveClick(item)
            }

            return b
        }

    }

    inner class UrlImagePreviewViewHolder(
            val b: ItemImagePreviewBinding
    ) : RecyclerView.ViewHolder(b.root) {

        /**
         * Works like ImagePreviewViewHolder, but it reports removal through
         * onUrlImagePreviewRemoveClick with the Image entry.
         */
        fun bind(item: Image): ItemImagePreviewBinding {

            loadImagePreview(b, item)

            b.deleteImageButton.setOnClickListener {
                listener.onUrlImagePreviewRemoveClick(item)
            }

            return b
        }

        /**
         * Loads straight from strUrl without a thumbnail request, unlike the local-image holder.
         */
        private fun loadImagePreview(binding: ItemImagePreviewBinding, item: Image) {
            Glide
                    .with(binding.context)
                    .load(item.strUrl)
                    .into(binding.previewImageView)
        }

    }

    inner class UrlPdfPreviewViewHolder(
            val b: ItemPdfPreviewBinding
    ) : RecyclerView.ViewHolder(b.root) {

        /**
         * strName is parsed into a Uri and passed to the same content-URI file-name lookup as a
         * local PDF preview.
         */
        fun bind(item: Pdf): ItemPdfPreviewBinding {

            //Filename
            b.fileNameTextView.text = getFileNameFromContentUri(b.context, Uri.parse(item.strName))

            //Remove button
            b.deleteImageButton.setOnClickListener {
                listener.onUrlDocumentPreviewRemoveClick(item)
            }

            return b
        }

    }

}
