/*
 * Shows the user's incidence list, fetched through DataManager and then narrowed locally by
 * incidence type, reporting date and closed status. The view is built in onViewCreated, which
 * starts a request; its callback caches the unfiltered result in currentIncidenceList and calls
 * applyWithFilters. applyWithFilters rebuilds the empty state and a fresh adapter from that cache.
 * The filter dialog gets the same model lists, and its callbacks update the date range or status
 * flag and re-run applyWithFilters without a new request. Activities launched through the result
 * launcher trigger a reload when they return RESULT_OK with UPDATE_INCIDENCE_LIST_EXTRA set to
 * true.
 */
package com.alletia.nautecapp.view.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.IncidenceListAdapter
import com.alletia.nautecapp.databinding.FragmentSheetsBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.model.IncidenceDateType
import com.alletia.nautecapp.datamanager.model.IncidenceDateTypeModel
import com.alletia.nautecapp.datamanager.model.IncidenceType
import com.alletia.nautecapp.datamanager.model.IncidenceTypeModel
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.helper.serviceDateStringToDate
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.IncidenceDetailActivity.Companion.openIncidenceDetailActivity
import com.alletia.nautecapp.view.activity.NewIncidenceActivity
import com.alletia.nautecapp.view.fragment.dialog.FilterDialogFragment
import com.alletia.nautecapp.view.fragment.home.base.NAHomeFragment
import com.alletia.skotlinextensions.between
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.endOfDay
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.getBooleanExtra
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.startOfDay
import com.alletia.skotlinextensions.add
import com.alletia.skotlinextensions.visible
import java.util.Calendar
import java.util.Date

class SheetsFragment : NAHomeFragment() {

    companion object {
        /**
         * A launched activity must put this key as true in its RESULT_OK data for the list to be
         * fetched again; without it the cached list is kept.
         */
        const val UPDATE_INCIDENCE_LIST_EXTRA = "UPDATE_INCIDENCE_LIST_EXTRA"

        @JvmStatic
        fun newInstance() =
                SheetsFragment()
    }

    /**
     * Registered in onCreate so it exists before the fragment starts. The add button and the
     * incidence detail screen both launch through it, so both share one reload path.
     */
    lateinit var startUpdateListIncidenceForResult: ActivityResultLauncher<Intent>

    private var _binding: FragmentSheetsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Last list delivered by DataManager, before any filter. Re-filtering always starts from here.
     */
    private var currentIncidenceList = emptyList<Incidence>()

    /**
     * One model per enum value, held for the fragment's lifetime so selections made in the filter
     * dialog remain when it is reopened.
     */
    private val incidenceTypeModelList =
            IncidenceType.values().map { IncidenceTypeModel(it) }
    private val incidenceDateTypeModelList =
            IncidenceDateType.values().map { IncidenceDateTypeModel(it) }

    /**
     * Starts true, so closed and manager-refused incidences are hidden until the dialog turns this
     * off.
     */
    private var showOnlyNotClosed = true

    /**
     * Bounds for the CUSTOM date filter, which applies only when both are non-null.
     */
    private var currentFromDate: Date? = null
    private var currentToDate: Date? = null

    /**
     * Tracks an in-flight request so onViewStateRestored can put the refresh spinner back.
     */
    private var isLoading = false

    override fun getToolbarText(context: Context): String = context.getString(R.string.sheets_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        startUpdateListIncidenceForResult =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK &&
                            result.data?.extras.getBooleanExtra(UPDATE_INCIDENCE_LIST_EXTRA, false)
                    ) {
                        // Uses _binding so a result that arrives while no view exists skips the
                        // reload instead of throwing.
                        _binding?.requestIncidenceList()
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSheetsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            requestIncidenceList()
            initSwipeRefreshLayout()
            initAddButton()
        }
    }

    private fun FragmentSheetsBinding.initAddButton() {
        addButton.onClickThrottled {
            startUpdateListIncidenceForResult.launch(
                    Intent(
                            this@SheetsFragment.context,
                            NewIncidenceActivity::class.java
                    )
            )
        }
    }

    private fun FragmentSheetsBinding.initSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener {
            requestIncidenceList()
        }
    }

    /**
     * Shows the spinner and hides the list until the callback runs, then filters the new data and
     * shows the list again.
     */
    private fun FragmentSheetsBinding.requestIncidenceList() {
        isLoading = true
        swipeRefreshLayout.isRefreshing = true
        incidenceListRecyclerView.gone()

        DataManager.requestIncidenceList { isSuccess, message, incidenceList ->
            isLoading = false
            swipeRefreshLayout.isRefreshing = false
            // Assigned on failure too, so filtering runs on whatever list the callback delivered.
            currentIncidenceList = incidenceList
            if (isSuccess) {
                applyWithFilters()
            } else {
                // On failure the error message replaces the default empty-state text and is also
                // shown in a dialog.
                applyWithFilters(message)
                context.showDialogAcceptCancel(
                        dialogDescription = message
                )
            }

            incidenceListRecyclerView.visible()
        }
    }

    /**
     * Applies three filters in sequence: type, then date, then status. The result and
     * emptyStateMessage are passed to initEmptyState, and the result becomes the items of a new
     * adapter.
     */
    private fun FragmentSheetsBinding.applyWithFilters(
            emptyStateMessage: String = context.getString(R.string.sheets_empty_state)
    ) {
        val selectedIncidenceTypeList =
                incidenceTypeModelList.filter { it.selected }
        val incidenceListFilterByType = currentIncidenceList.filter {
            // An empty selection disables type filtering. With no types selected every incidence
            // passes; with one selected only incidences of that type pass.
            selectedIncidenceTypeList.isEmpty() ||
                    selectedIncidenceTypeList.map { model -> model.incidenceType }
                            .contains(it.incidenceType)
        }

        val incidenceListFilterByDate = incidenceListFilterByType.filter {
            // Only the first selected date model counts. If none is selected every incidence
            // passes.
            incidenceDateTypeModelList.firstOrNull { model -> model.selected }?.let { model ->
                val serviceDate = it.strDateReported?.serviceDateStringToDate()
                val today = Date()
                when (model.incidenceDateType) {
                    // Window runs from the start of the day seven days back to the end of today.
                    // If today is day 10, incidences reported from day 3 00:00 through the end of
                    // day 10 pass.
                    IncidenceDateType.WEEKLY -> serviceDate.between(
                            today.startOfDay().add(-7, Calendar.DAY_OF_YEAR).startOfDay(),
                            today.endOfDay()
                    )

                    // Same as weekly, but the lower bound is the start of the day one calendar
                    // month back.
                    IncidenceDateType.MONTHLY -> serviceDate.between(
                            today.startOfDay().add(-1, Calendar.MONTH).startOfDay(),
                            today.endOfDay()
                    )

                    // Lower bound is one year before the start of today, and upper bound is the
                    // end of today.
                    IncidenceDateType.ANNUALLY -> serviceDate.between(
                            today.startOfDay().add(-1, Calendar.YEAR),
                            today.endOfDay()
                    )
                    // Uses the dialog's range, widened to whole days. If either bound is missing
                    // the date filter is skipped and all incidences pass.
                    IncidenceDateType.CUSTOM -> {
                        currentFromDate?.let { fromDate ->
                            currentToDate?.let { toDate ->
                                serviceDate.between(
                                        fromDate.startOfDay(),
                                        toDate.endOfDay()
                                )
                            }
                        } ?: run {
                            true
                        }
                    }
                }
            } ?: run {
                true
            }
        }

        // When showOnlyNotClosed is set, closed and manager-refused incidences are left out
        val filterIncidenceList = incidenceListFilterByDate.filter {
            when {
                showOnlyNotClosed && (it.statusType == StatusType.CLOSED || it.statusType == StatusType.REFUSED_BY_MANAGER) -> false
                else -> true
            }
        }

        initEmptyState(filterIncidenceList, emptyStateMessage)

        // A new adapter is built on every filter pass. Item clicks open the detail screen through
        // the shared launcher, so returning from it can trigger a reload.
        incidenceListRecyclerView.adapter =
                IncidenceListAdapter(object : IncidenceListAdapter.IncidenceListener {
                    override fun onClick(item: Incidence) {
                        context.openIncidenceDetailActivity(
                                startUpdateListIncidenceForResult,
                                item
                        )
                    }
                }).apply {
                    items = filterIncidenceList
                }
    }

    /**
     * With an empty list, the empty state shows the given message followed by a retry line on a
     * new line, and tapping it fetches again. Otherwise the empty state is hidden.
     */
    private fun FragmentSheetsBinding.initEmptyState(
            incidenceList: List<Incidence>,
            emptyStateMessage: String
    ) {
        when {
            incidenceList.isEmpty() -> {
                emptyState.visible()
                emptyState.onClickThrottled {
                    requestIncidenceList()
                }
                emptyState.setString(
                        "$emptyStateMessage\n${
                            context.getString(
                                    R.string.retry_message
                            )
                        }"
                )
            }
            else -> emptyState.gone()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.filter_item -> {
            // The tag check stops a second tap from stacking another filter dialog on top of one
            // already showing.
            if (childFragmentManager.fragments.none { it.tag == "FILTER_DIALOG_TAG" }) {
                FilterDialogFragment(
                        currentFromDate,
                        currentToDate,
                        showOnlyNotClosed,
                        incidenceTypeModelList,
                        incidenceDateTypeModelList,
                        {
                            // Re-filters the cached list with the current type and date-type
                            // selections.
                            binding.applyWithFilters()
                        },
                        { fromDate, toDate ->
                            currentFromDate = fromDate
                            // Both bounds are stored before re-filtering because the CUSTOM branch
                            // reads these fields.
                            currentToDate = toDate
                            binding.applyWithFilters()
                        },
                        { onlyNotClosed ->
                            showOnlyNotClosed = onlyNotClosed
                            // Updates the status flag first, so the filter pass that follows uses
                            // the new value.
                            binding.applyWithFilters()
                        }
                ).show(
                        childFragmentManager,
                        "FILTER_DIALOG_TAG"
                )
            }
            // The item is consumed even when the dialog was already open and nothing new was
            // shown.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Puts the spinner back in the state of the request, because the view may have been
        // recreated while a request was running.
        _binding?.swipeRefreshLayout?.isRefreshing = isLoading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
