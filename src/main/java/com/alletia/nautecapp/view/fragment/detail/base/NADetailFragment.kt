package com.alletia.nautecapp.view.fragment.detail.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alletia.nautecapp.datamanager.model.IncidenceDetail

abstract class NADetailFragment : Fragment() {

    protected var incidence: IncidenceDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or no value under the key; any other stored type throws
        // ClassCastException.
        incidence = arguments?.getSerializable("INCIDENCE_EXTRA") as IncidenceDetail?
    }

}
