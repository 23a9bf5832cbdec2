package com.alletia.nautecapp.view.fragment.detail.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.helper.Constants

abstract class NADetailFragment : Fragment() {

    protected var incidence: IncidenceDetail? = null

    /** The host's actions, when the host offers them. */
    protected val hostListener: NAAddManagementFragmentListener?
        get() = activity as? NAAddManagementFragmentListener

    /** Hands the incidence to the fragment under the key that onCreate reads. */
    protected fun withIncidence(item: IncidenceDetail) = apply {
        arguments = Bundle().apply { putSerializable(Constants.INCIDENCE_EXTRA, item) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no value under the key; any other stored type throws
        // ClassCastException.
        incidence = arguments?.getSerializable(Constants.INCIDENCE_EXTRA) as IncidenceDetail?
    }

}
