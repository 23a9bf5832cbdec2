/*
 * Each addTabItem inflates a custom tab view, keeps its binding and colour in items and appends
 * the tab to the TabLayout without selecting it, so the position of an entry in items is the
 * position of its tab. highLightTab recolours every tab by comparing its index with the given
 * position and replays the bubble's grow animation on the match. Adding a tab, changing
 * unselectedColorId and onStart all re-run highLightTab with the layout's current selection, and
 * onStop cancels the bubble animations.
 */
package com.alletia.nautecapp.helper.bubbleicontabbarandroid

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.tabs.TabLayout
import com.alletia.nautecapp.databinding.CustomTabBinding
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.visible

/**
 * Fills a TabLayout with icon-and-title tabs (custom_tab); the highlighted tab shows its bubble
 * in its own colour, the others are drawn in unselectedColorId.
 */
class TabBubbleAnimator(private var tabLayout: TabLayout) {

    private class TabItem(val binding: CustomTabBinding, @ColorRes val colorId: Int)

    /**
     * Only addTabItem appends here, in the same order as the tabs it adds.
     */
    private val items = mutableListOf<TabItem>()

    @ColorRes
    var unselectedColorId: Int = android.R.color.darker_gray
        set(value) {
            field = value
            // Re-applied at once so tabs already on screen take the new unselected colour.
            highLightTab(tabLayout.selectedTabPosition)
        }

    fun addTabItem(title: String, @DrawableRes iconId: Int, @ColorRes colorId: Int) {
        val binding = CustomTabBinding.inflate(LayoutInflater.from(tabLayout.context))
        binding.tabTextView.text = title
        binding.tabImageView.setImageResource(iconId)
        items.add(TabItem(binding, colorId))
        // Passing false leaves the selection as it was, which is -1 while no tab has been
        // selected.
        tabLayout.addTab(tabLayout.newTab().setCustomView(binding.root), false)
        highLightTab(tabLayout.selectedTabPosition)
    }

    /**
     * A position that matches no index, such as -1, leaves every tab in unselectedColorId with its
     * bubble hidden.
     */
    fun highLightTab(position: Int) {
        items.forEachIndexed { index, item ->
            val selected = index == position
            val color = tabLayout.context.getColor(if (selected) item.colorId else unselectedColorId)
            item.binding.tabImageView.imageTintList = ColorStateList.valueOf(color)
            item.binding.tabTextView.setTextColor(color)
            // Stops any running scale animation before the bubble is reset or hidden.
            item.binding.bg.animate().cancel()
            if (selected) {
                item.binding.bg.visible()
                // Starting from zero makes the bubble grow to full size on every call, even when
                // the same tab is highlighted again.
                item.binding.bg.scaleX = 0f
                item.binding.bg.scaleY = 0f
                item.binding.bg.animate().scaleX(1f).scaleY(1f).start()
            } else {
                item.binding.bg.gone()
            }
        }
    }

    fun onStart(tabLayout: TabLayout) {
        // Later calls read the selection and the context from this layout.
        this.tabLayout = tabLayout
        highLightTab(tabLayout.selectedTabPosition)
    }

    fun onStop() {
        items.forEach { it.binding.bg.animate().cancel() }
    }
}
