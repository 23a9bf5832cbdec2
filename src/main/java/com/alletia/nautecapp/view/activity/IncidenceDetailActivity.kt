/*
 * Shows the detail screen of one incidence. It reads an Incidence from the launching intent, asks
 * DataManager for its detail, and on success fills the title, subtitle, status button and a
 * three-tab fragment area. Every reload goes through requestIncidenceDetail: at creation, after a
 * status change, from the fragment listener callbacks, and when an add or edit screen returns OK
 * with UPDATE_DETAIL_EXTRA set to true. currentIncidenceDetail keeps the last loaded detail and is
 * what the add and edit launchers pass on; until a load succeeds those callbacks do nothing.
 * Closing the screen always reports RESULT_OK with a flag asking the caller to refresh its list.
 */
package com.alletia.nautecapp.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityIncidenceDetailBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Management
import com.alletia.nautecapp.datamanager.model.StatusType
import com.alletia.nautecapp.datamanager.model.UserType
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.Constants
import com.alletia.nautecapp.helper.serviceDateStringToUIDateLongString
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.AddManagementActivity.Companion.openAddManagementActivity
import com.alletia.nautecapp.view.activity.EditIncidenceActivity.Companion.openEditIncidenceActivity
import com.alletia.nautecapp.view.activity.base.NAActivity
import com.alletia.nautecapp.view.fragment.detail.ClosingFragment
import com.alletia.nautecapp.view.fragment.detail.DataFragment
import com.alletia.nautecapp.view.fragment.detail.ManagementFragment
import com.alletia.nautecapp.view.fragment.detail.base.NAAddManagementFragmentListener
import com.alletia.nautecapp.view.fragment.detail.base.NADetailFragment
import com.alletia.nautecapp.view.fragment.dialog.IncidenceUpdateStatusDialogFragment
import com.alletia.nautecapp.view.fragment.home.SheetsFragment
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.replaceFragment
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setup

class IncidenceDetailActivity : NAActivity(), NAAddManagementFragmentListener {

    /**
     * The first access inflates the layout and calls setContentView, so the layout is set when
     * initToolbar first touches binding in onCreate. NONE skips synchronization, so this must only
     * be read from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityIncidenceDetailBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    /**
     * This is null when the extra is missing, and the detail request then falls back to id -1.
     */
    private val incidence by lazy { intent?.extras?.getSerializable(Constants.INCIDENCE_EXTRA) as Incidence? }

    private var currentIncidenceDetail: IncidenceDetail? = null

    /**
     * This is registered as a field initializer so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val updateIncidenceStartForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {result ->
            if (result.resultCode == Activity.RESULT_OK){
                val intent = result.data
                // It reloads only when the returning screen put the flag as true; a missing extra
                // reads as false and is ignored.
                if (intent?.extras?.getBoolean(UPDATE_DETAIL_EXTRA) == true) {
                    requestIncidenceDetail()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar(binding)
        // The main views stay hidden until initView receives a non-null detail.
        binding.mainViewsGroup.visibility = View.GONE
        requestIncidenceDetail()
    }

    private fun requestIncidenceDetail() {
        binding.pbLoading.visibility = View.VISIBLE

        // The callback either stores and renders the detail or shows the error; accepting the
        // error dialog closes the screen.
        DataManager.requestIncidenceDetail(incidence?.id ?: -1) { result, error, incidenceDetail ->
            if (result) {
                currentIncidenceDetail = incidenceDetail
                initView(binding, incidenceDetail)
            } else {
                showDialogAcceptCancel(dialogDescription = error, onAccept = { finish() } )
            }
            // The spinner is hidden on both success and failure.
            binding.pbLoading.visibility = View.GONE
        }
    }

    private fun initToolbar(binding: ActivityIncidenceDetailBinding) {
        binding.toolbar.apply {
            fragmentToolbar.setup(activity = this@IncidenceDetailActivity) {
                this.setTitle(null)
                this.setDisplayHomeAsUpEnabled(true)
                this.setHomeAsUpIndicator(R.drawable.nav_back)
            }
        }
        binding.toolbar.toolbarTitle.setString(getString(R.string.incidence_sheet))
    }

    /**
     * If the request succeeds but returns a null detail, the views stay hidden and the tabs are
     * not built.
     */
    private fun initView(binding: ActivityIncidenceDetailBinding, it: IncidenceDetail?) {
        if (it != null) {
            binding.mainViewsGroup.visibility = View.VISIBLE
            initTabs(binding, it)
            initTitle(binding, it)
            initSubtitle(binding, it)
            initStatusView(binding, it)
            initFragmentView(binding, it)
        }
    }

    private fun initTabs(binding: ActivityIncidenceDetailBinding, it: IncidenceDetail) {
        // The closing tab is enabled only when both accepted ids differ from -1. For example,
        // management 5 with direction -1 leaves it disabled.
        binding.closingRadioButton.isEnabled = it.idManagementAccepted != -1 && it.idDirectionAccepted != -1
    }

    private fun initStatusView(binding: ActivityIncidenceDetailBinding, item: IncidenceDetail) {
        val statusType = item.getStatusType()
        binding.statusButton.background = statusType.getStatusButtonDrawable(this)
        binding.statusButton.text = statusType.getStatusText(this)
        // The button is enabled for every status except REFUSED_BY_MANAGER. In that case only a
        // logged-in management director can press it; a null user gives false.
        binding.statusButton.isEnabled = if (item.getStatusType() == StatusType.REFUSED_BY_MANAGER) {
            NAPreferences.user?.getUserType() == UserType.MANAGEMENT_DIRECTOR
        } else true

        binding.statusButton.onClickThrottled {
            // Only open the status dialog if it is not already shown
            if (supportFragmentManager.fragments.none { it.tag == "UPDATE_STATUS_DIALOG_TAG" }) {

                // The offered statuses are all enum values except CLOSED and PENDING_TO_CLOSE.
                // Users who are not management directors also lose REFUSED_BY_MANAGER. The chosen
                // status is sent by its value, and a successful update reloads the detail.
                IncidenceUpdateStatusDialogFragment(
                        enumValues<StatusType>().filter {
                            it != StatusType.CLOSED && it != StatusType.PENDING_TO_CLOSE
                        }.filter {
                            if (NAPreferences.user?.getUserType() == UserType.MANAGEMENT_DIRECTOR) {
                                true
                            } else {
                                it != StatusType.REFUSED_BY_MANAGER
                            }
                        }.toList()) { statusType ->
                    DataManager.requestIncidenceUpdateState(item.id ?: -1, statusType.value) { result, error ->
                        if (result) {
                            requestIncidenceDetail()
                        } else {
                            // A failed update shows the error, and accepting it closes the screen.
                            showDialogAcceptCancel(dialogDescription = error, onAccept = { finish() } )
                        }
                    }
                }.apply {
                    // The dialog cannot be dismissed by back or an outside tap. Its tag is the one
                    // checked above to avoid opening it twice.
                    this.isCancelable = false
                    show(supportFragmentManager, "UPDATE_STATUS_DIALOG_TAG")
                }
            }
        }
    }

    private fun initTitle(binding: ActivityIncidenceDetailBinding, item: IncidenceDetail) {
        // A missing register or title becomes empty text, so the separator still shows, for
        // example " - Leak".
        binding.titleTextView.setString("${item.strRegister.orEmpty()} - ${item.strTitle.orEmpty()}")
    }

    private fun initSubtitle(binding: ActivityIncidenceDetailBinding, item: IncidenceDetail) {
        // A null reported date leaves time null, and it prints as empty text.
        val time = item.strDateReported?.let { it.serviceDateStringToUIDateLongString() }
        binding.subtitleTextView.setString("${item.strReporterName.orEmpty()} - ${time.orEmpty()}")
    }

    private fun initFragmentView(binding: ActivityIncidenceDetailBinding, item: IncidenceDetail) {
        // The list order must match the position constants in the companion. Each reload builds
        // new fragments from the freshly loaded detail.
        val fragmentList = listOf<NADetailFragment>(
                DataFragment.newInstance(item),
                ManagementFragment.newInstance(item),
                ClosingFragment.newInstance(item),
        )

        // The first tab shown is whichever radio button is already checked. The listener is set
        // again on every reload, so it uses the newest fragment list.
        replaceFragment(fragmentList, binding.sectionsRadioGroup.checkedRadioButtonId)

        binding.sectionsRadioGroup.setOnCheckedChangeListener { _, optionSelected ->
            replaceFragment(fragmentList, optionSelected)
        }
    }

    private fun replaceFragment(fragmentList: List<Fragment>, checkedId: Int) {
        // Any unmatched id, including -1 when no button is checked, falls back to the data
        // fragment at index 0.
        val fragment = when (checkedId) {
            R.id.data_radio_button -> fragmentList[HEADER_FRAGMENT_POSITION]
            R.id.management_radio_button -> fragmentList[MANAGEMENT_FRAGMENT_POSITION]
            R.id.closing_radio_button -> fragmentList[CLOSING_FRAGMENT_POSITION]
            else -> fragmentList[0]
        }

        replaceFragment(R.id.fragment_container_view, fragment)
    }

    /**
     * This does nothing until a detail has loaded. The result comes back through
     * updateIncidenceStartForResult.
     */
    override fun openAddManagementActivity() {
        currentIncidenceDetail?.let {
            this.openAddManagementActivity(updateIncidenceStartForResult, it)
        }
    }

    override fun openEditManagementActivity(item: Management) {
        currentIncidenceDetail?.let {
            this.openAddManagementActivity(updateIncidenceStartForResult, it, item)
        }
    }

    override fun openEditIncidenceActivity() {
        currentIncidenceDetail?.let {
            this.openEditIncidenceActivity(updateIncidenceStartForResult, it)
        }
    }

    override fun updateIncidenceDetail() {
        requestIncidenceDetail()
    }

    /**
     * Every exit, including exits from error dialogs, returns OK with the list-update flag, so the
     * caller refreshes its list each time.
     */
    override fun finish() {
        val returnIntent = Intent()
        returnIntent.putExtra(SheetsFragment.UPDATE_INCIDENCE_LIST_EXTRA, true)
        setResult(Activity.RESULT_OK, returnIntent)
        super.finish()
    }

    companion object {
        const val UPDATE_DETAIL_EXTRA = "UPDATE_DETAIL_EXTRA"
        private const val HEADER_FRAGMENT_POSITION = 0
        private const val MANAGEMENT_FRAGMENT_POSITION = 1
        private const val CLOSING_FRAGMENT_POSITION = 2

        /**
         * The incidence is put as the serializable extra that the incidence property reads back.
         * The result reaches the caller's launcher through the overridden finish.
         */
        fun Context.openIncidenceDetailActivity(
                activityResultLauncher: ActivityResultLauncher<Intent>,
                item: Incidence
                                       ) {
            Intent(this, IncidenceDetailActivity::class.java).apply {
                putExtra(Constants.INCIDENCE_EXTRA, item)
                activityResultLauncher.launch(this)
            }
        }
    }
}
