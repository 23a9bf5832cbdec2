/*
 * Shows the incidence filter dialog and reports each choice through the constructor's callbacks
 * rather than returning a result. Type rows call onTypeSelected. Date rows either clear the range
 * by sending nulls or, for the custom type, open a date-range picker. A confirmed range from that
 * picker is kept in currentFromDate and currentToDate, pushed into the date adapter and passed to
 * onDateSelected. The checkbox reports the not-closed flag, and the close button only dismisses.
 */
package com.alletia.nautecapp.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair

import com.google.android.material.datepicker.MaterialDatePicker
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.IncidenceDateFilterAdapter
import com.alletia.nautecapp.adapter.IncidenceFilterAdapter
import com.alletia.nautecapp.databinding.DialogFilterBinding
import com.alletia.nautecapp.datamanager.model.IncidenceDateType
import com.alletia.nautecapp.datamanager.model.IncidenceDateTypeModel
import com.alletia.nautecapp.datamanager.model.IncidenceTypeModel
import com.alletia.nautecapp.helper.pickerDayToDate
import com.alletia.nautecapp.helper.toPickerDay
import com.alletia.nautecapp.view.fragment.dialog.base.NADialogFragment
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.onClickThrottled

import java.util.Date

/**
 * currentFromDate and currentToDate are public and are overwritten by each confirmed custom pick,
 * so reopening the picker in the same dialog starts from the last chosen range.
 */
class FilterDialogFragment(
    var currentFromDate: Date?,
    var currentToDate: Date?,
    private var showOnlyNotClosed: Boolean,
    private val incidenceTypeModelList: List<IncidenceTypeModel>,
    private val incidenceDateTypeModelList: List<IncidenceDateTypeModel>,
    private val onTypeSelected: () -> (Unit),
    val onDateSelected: (Date?, Date?) -> (Unit),
    private val onCheckedChanged: (Boolean) -> Unit,
) : NADialogFragment() {

    /** Only for the system's restore, after which the dialog closes itself. */
    constructor() : this(null, null, false, listOf(), listOf(), {}, { _, _ -> }, {})

    companion object {
        const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
        const val FILTER_DIALOG_TAG = "FILTER_DIALOG_TAG"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFilterBinding.inflate(
            inflater,
            container,
            false
        )

        with(binding) {
            with(incidenceTypeRecyclerView) {
                adapter = IncidenceFilterAdapter(
                    object : IncidenceFilterAdapter.IncidenceTypeModelListener {
                        override fun onChecked(item: IncidenceTypeModel) {
                            // The checked item is not passed on, so the receiver learns only that
                            // some type changed.
                            onTypeSelected()
                        }
                    }
                ).apply {
                    items = incidenceTypeModelList
                }
            }

            with(incidenceDateRecyclerView) {
                adapter = IncidenceDateFilterAdapter(object : IncidenceDateFilterAdapter.IncidenceDateTypeModelListener {
                    override fun onChecked(item: IncidenceDateTypeModel) {
                        if (item.incidenceDateType == IncidenceDateType.CUSTOM) {
                            // Only open the range picker if it is not already showing
                            if (childFragmentManager.fragments.none { it.tag == DATE_PICKER_TAG }) {
                                // Reports the range already held before the picker opens; with
                                // nothing chosen yet this sends null, null, and if the picker is
                                // then cancelled no further call follows.
                                onDateSelected(currentFromDate, currentToDate)
                                // With no range held, the picker preselects from the start of this
                                // month to today, both in UTC milliseconds; a held range is
                                // converted with toPickerDay.
                                MaterialDatePicker.Builder.dateRangePicker()
                                    .setTitleText("${binding.context.getString(R.string.peroid_start)} - ${binding.context.getString(R.string.period_end)}")
                                    .setSelection(Pair(
                                        currentFromDate?.toPickerDay() ?: MaterialDatePicker.thisMonthInUtcMilliseconds(),
                                        currentToDate?.toPickerDay() ?: MaterialDatePicker.todayInUtcMilliseconds(),
                                    ))
                                    .build()
                                    .apply {
                                        addOnPositiveButtonClickListener {
                                            // Picker values are UTC midnights; each day is stored
                                            // as its local midnight.
                                            currentFromDate = it.first.pickerDayToDate()
                                            currentToDate = it.second.pickerDayToDate()
                                            (binding.incidenceDateRecyclerView.adapter as? IncidenceDateFilterAdapter)?.apply {
                                                selectedFromDate = currentFromDate
                                                selectedToDate = currentToDate
                                                notifyDataSetChanged()
                                            }
                                            // Reported only after the adapter holds the new range,
                                            // so the receiver and the rows agree.
                                            onDateSelected(currentFromDate, currentToDate)
                                        }
                                        // This tag is what the check above looks for, so both must
                                        // stay the same or the picker can open twice.
                                        show(this@FilterDialogFragment.childFragmentManager, DATE_PICKER_TAG)
                                    }
                            }
                        } else {
                            // Any non-custom type clears the range by reporting nulls, but the
                            // held dates are kept, so choosing custom again restores them.
                            onDateSelected(null, null)
                        }
                    }
                }).apply {
                    selectedFromDate = currentFromDate
                    selectedToDate = currentToDate
                    items = incidenceDateTypeModelList
                }
            }

            // The checked state is set before the listener is attached, so the initial value does
            // not trigger onCheckedChanged.
            itemFilterNotClosed.option.isChecked = showOnlyNotClosed
            itemFilterNotClosed.option.text = root.context.getString(R.string.show_not_closed)
            itemFilterNotClosed.option.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChanged.invoke(isChecked)
            }
            // Closing reports nothing, since every choice was already sent when made.
            closeButton.onClickThrottled { dismiss() }
        }
        return binding.root
    }
}
