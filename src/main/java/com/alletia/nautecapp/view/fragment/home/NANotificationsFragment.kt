/*
 * The tab extends the library's NotificationsFragment. setup only stores the empty-state colour,
 * title flag and image in fields, and onAttach hands them to the base's own setup, so they must be
 * set before the fragment is attached. Once the view exists, the title goes to the host the same
 * way NAHomeFragment does it.
 */
package com.alletia.nautecapp.view.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.alletia.nautecapp.R
import com.alletia.nautecapp.view.fragment.home.base.NAHomeFragmentContract
import com.alletia.nautecapp.view.fragment.home.base.NAHomeFragmentListener
import com.alletia.ssignalconfig.NotificationsFragment

/**
 * The Notifications tab: the notifications list in the app's colours, its title in Home's toolbar.
 */
class NANotificationsFragment : NotificationsFragment(), NAHomeFragmentContract {

    @ColorRes
    private var emptyTextColorId = R.color.text
    private var showTitle = true
    @DrawableRes
    private var emptyImage: Int? = null

    /**
     * Returns this for chaining after construction. The values live in plain fields, not in
     * arguments, so a recreated fragment falls back to the defaults.
     */
    fun setup(@ColorRes emptyTextColorId: Int, showTitle: Boolean, @DrawableRes lottieImage: Int): NANotificationsFragment {
        this.emptyTextColorId = emptyTextColorId
        this.showTitle = showTitle
        this.emptyImage = lottieImage
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a prior setup call, the image is null and the text colour is R.color.text.
        setup(
            primaryColorRes = -1,
            visibleToolbar = showTitle,
            noDataTextColor = context.getColor(emptyTextColorId),
            noDataImage = emptyImage
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NAHomeFragmentListener)?.changeToolBarText(getToolbarText(view.context))
    }

    override fun getToolbarText(context: Context): String = context.getString(R.string.notifications)
}
