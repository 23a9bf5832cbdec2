/*
 * Hosts a three-tab home screen: selecting a tab highlights it through the bubble animator and
 * swaps the matching fragment into the container. First use of the binding inflates the layout and
 * sets it as content. onCreate triggers that before wiring the toolbar and tabs. Tab positions
 * index straight into the fragment list, and the animator is started and stopped with the
 * activity.
 */
package com.alletia.nautecapp.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityHomeBinding
import com.alletia.nautecapp.helper.bubbleicontabbarandroid.TabBubbleAnimator
import com.alletia.nautecapp.view.activity.base.NAActivity
import com.alletia.nautecapp.view.fragment.home.NANotificationsFragment
import com.alletia.nautecapp.view.fragment.home.SheetsFragment
import com.alletia.nautecapp.view.fragment.home.UserFragment
import com.alletia.nautecapp.view.fragment.home.base.NAHomeFragmentListener
import com.alletia.skotlinextensions.replaceFragment
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setup
import kotlin.LazyThreadSafetyMode

class HomeActivity : NAActivity(), NAHomeFragmentListener {

    /**
     * NONE skips locking. Every access shown happens in lifecycle or listener callbacks, and the
     * first one inflates the layout and calls setContentView.
     */
    private val binding: ActivityHomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Order must match the addTabItem calls below: 0 user, 1 sheets, 2 notifications. All three
     * are created with the activity and reused on every selection.
     */
    private val fragmentList: MutableList<Fragment> = arrayListOf(
        UserFragment.newInstance(),
        SheetsFragment.newInstance(),
        NANotificationsFragment().setup(
            emptyTextColorId = R.color.primary,
            showTitle = false,
            lottieImage = R.drawable.image_notifications_empty
        )
    )

    private val tabBubbleAnimator: TabBubbleAnimator by lazy {
        TabBubbleAnimator(binding.tabLayout).apply {
            addTabItem(getString(R.string.user), R.drawable.tab_usuari, R.color.primary)
            addTabItem(getString(R.string.sheets), R.drawable.tab_fulles, R.color.primary)
            addTabItem(getString(R.string.notifications), R.drawable.tab_notificacions, R.color.primary)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            initToolbar(this)
            initViewPager(this)
        }
    }

    private fun initToolbar(binding: ActivityHomeBinding) {
        binding.toolbar.fragmentToolbar.setup(this) {
            // The title is cleared here, so the visible text comes from changeToolBarText.
            setTitle(null)
        }
    }

    private fun initViewPager(binding: ActivityHomeBinding) {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    tabBubbleAnimator.highLightTab(tab.position)
                    // Uses tab.position as the list index, so a tab without a matching entry would
                    // throw.
                    replaceFragment(R.id.fragment_container_view, fragmentList[tab.position])
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        tabBubbleAnimator.unselectedColorId = R.color.text
        // Runs after the listener is registered, so selecting index 1 highlights the sheets tab
        // and shows SheetsFragment at launch.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
    }

    override fun onStart() {
        super.onStart()
        tabBubbleAnimator.onStart(binding.tabLayout)
    }

    override fun onStop() {
        super.onStop()
        tabBubbleAnimator.onStop()
    }

    /**
     * Called by the home fragments to set the custom toolbar title.
     */
    override fun changeToolBarText(text: String) {
        binding.toolbar.toolbarTitle.setString(text)
    }
}
