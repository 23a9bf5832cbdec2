/*
 * Pages through a list of image URLs, loading each one into a photo view whose zooming is
 * controlled by zoomable. Taps on a page call listener with that page's index. The default
 * listener does nothing, so callers that only display images can leave it out.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemImagePageBinding
import com.alletia.skotlinextensions.loadUrl
import com.alletia.skotlinextensions.onClick

class ImagePagerAdapter(val items: List<String>, val zoomable : Boolean = true, val listener: ((position: Int) -> Unit) = {}) : RecyclerView.Adapter<ImagePagerAdapter.ViewHolder>() { override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(ItemImagePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) { holder.bind(items[position], position) }

    inner class ViewHolder(val b: ItemImagePageBinding) : RecyclerView.ViewHolder(b.root) {

        fun bind(item: String, position: Int) = b.apply {
            photo.loadUrl(item)
            // This is applied on every bind so that each holder, whether new or recycled, gets the
            // adapter-wide setting.
            photo.setZoomable(zoomable)

            root.onClick {
                listener.invoke(position)
            }
        }
    }

}
