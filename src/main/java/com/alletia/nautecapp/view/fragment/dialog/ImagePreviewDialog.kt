/*
 * Shows the given image URLs in a swipeable pager that opens on the chosen image. A button closes
 * the dialog.
 */
package com.alletia.nautecapp.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alletia.nautecapp.adapter.ImagePagerAdapter
import com.alletia.nautecapp.databinding.DialogImagePreviewBinding
import com.alletia.nautecapp.view.fragment.dialog.base.NADialogFragment
import com.alletia.skotlinextensions.onClick

class ImagePreviewDialog(private val imagesUrl: List<String>, private val selected: Int) : NADialogFragment() {

    /** Only for the system's restore, after which the dialog closes itself. */
    constructor() : this(listOf(), 0)

    companion object {
        const val IMAGE_PREVIEW_DIALOG_TAG = "IMAGE_PREVIEW_DIALOG_TAG"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogImagePreviewBinding.inflate(inflater, container, false).apply {
            imageViewPager.adapter = ImagePagerAdapter(imagesUrl)
            // selected is a zero-based index into imagesUrl, so 2 opens on the third URL; false
            // jumps there without a scroll animation.
            imageViewPager.setCurrentItem(selected, false)
            closeButton.onClick { dismiss() }
        }.root

}
