package com.alletia.nautecapp.view.fragment.home.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the home tabs: once its view exists, the fragment tells the host its toolbar title.
 */
abstract class NAHomeFragment : Fragment(), NAHomeFragmentContract {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NAHomeFragmentListener)?.changeToolBarText(getToolbarText(view.context))
    }
}
