/*
 * Lists the given status types as tappable rows. Tapping one closes the dialog and hands that
 * status to onStatusTypeModelSelected. The close button dismisses without reporting anything.
 */
package com.alletia.nautecapp.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alletia.nautecapp.adapter.IncidenceUpdateStatusAdapter
import com.alletia.nautecapp.databinding.DialogIncidenceUpdateStatusBinding
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.view.fragment.dialog.base.NADialogFragment
import com.alletia.skotlinextensions.onClickThrottled

/**
 * The list and callback are held only in this instance, not in the fragment's arguments.
 */
class IncidenceUpdateStatusDialogFragment(
    private val incidenceTypeModelList: List<StatusType>,
    private val onStatusTypeModelSelected: (StatusType) -> (Unit)
) : NADialogFragment() {

    /** Only for the system's restore, after which the dialog closes itself. */
    constructor() : this(listOf(), {})

    companion object {
        const val UPDATE_STATUS_DIALOG_TAG = "UPDATE_STATUS_DIALOG_TAG"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogIncidenceUpdateStatusBinding.inflate(
            inflater,
            container,
            false
        )

        with(binding) {
            with(incidenceUpdateStatusRecyclerView) {
                adapter = IncidenceUpdateStatusAdapter(
                    object : IncidenceUpdateStatusAdapter.StatusTypeListener {
                        override fun onClick(item: StatusType) {
                            // Dismiss is requested before the callback runs, so the dialog closes
                            // on every pick even if the callback opens another screen or dialog.
                            dismiss()
                            onStatusTypeModelSelected(item)
                        }
                    }
                ).apply {
                    items = incidenceTypeModelList
                }
            }
            closeButton.onClickThrottled { dismiss() }
        }
        return binding.root
    }
}
