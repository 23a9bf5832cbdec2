/*
 * The tab takes its incidence from NADetailFragment and counts it as closed once
 * strDescriptionClosed is non-empty. While it is open, the solution can be edited and the closing
 * button sends it through DataManager.requestIncidenceClosureNew. Once it is closed, the text is
 * read-only and initSigns prepares the two sign rows, whose buttons call
 * DataManager.requestIncidenceSign. A successful request asks the host to updateIncidenceDetail,
 * and a failure shows the returned message in a dialog.
 */
package com.alletia.nautecapp.view.fragment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.FragmentClosingBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.UserType
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.serviceDateStringToUIDateString
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.fragment.detail.base.NADetailFragment
import com.alletia.skotlinextensions.getString
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setVisible
import com.alletia.skotlinextensions.visible

/**
 * The Closing tab: the solution that closes the incidence and, once it is closed, the direction
 * and management closing signatures.
 */
class ClosingFragment : NADetailFragment() {

    private var _binding: FragmentClosingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and it throws outside that span; late
     * callbacks use _binding directly.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentClosingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no incidence the view stays as inflated, with no text and no listeners.
        val incidence = this.incidence ?: return
        // For example, a null or empty description means open, and any other text means closed.
        val closed = !incidence.strDescriptionClosed.isNullOrEmpty()

        binding.solutionEditText.setString(incidence.strDescriptionClosed)
        binding.solutionEditText.isEnabled = !closed
        binding.closingButton.setVisible(!closed)
        binding.closingSolutionSignsContainer.setVisible(closed)
        if (closed) initSigns(incidence)

        // Runs before each click: a blank solution shows the required-fields dialog and returns
        // false, and the returned value decides whether the click goes ahead.
        binding.closingButton.setCondicionsPrevies {
            val valid = binding.solutionEditText.getString().trim().isNotEmpty()
            if (!valid) context?.showDialogAcceptCancel(dialogDescription = getString(R.string.required_fields))
            valid
        }
        binding.closingButton.onClickThrottled {
            // A missing id is sent as -1, and the solution is trimmed, as in the check above.
            DataManager.requestIncidenceClosureNew(incidence.id ?: -1, binding.solutionEditText.getString().trim()) { success, message ->
                if (success) {
                    hostListener?.updateIncidenceDetail()
                } else {
                    // The answer can arrive after the view is gone, hence the null-safe access;
                    // expanding the button again lets the user retry.
                    _binding?.closingButton?.expandButton()
                    context?.showDialogAcceptCancel(dialogDescription = message)
                }
            }
        }
    }

    /**
     * As on the data tab: a signed row shows its date and signer; admin and management director
     * may sign either missing row, the quality director only the management one.
     */
    private fun initSigns(incidence: IncidenceDetail) {
        // Both null and -1 mean the row has not been signed.
        val directionSigned = incidence.idDirectionClosed != null && incidence.idDirectionClosed != -1
        val managementSigned = incidence.idManagementClosed != null && incidence.idManagementClosed != -1
        val pending = getString(R.string.pending_to_sign)

        binding.closingSolutionDirectorSignText.setString(if (directionSigned) signText(incidence.strDateDirectionClosed, incidence.strDirectionClosedName) else pending)
        binding.closingSolutionManagementSignText.setString(if (managementSigned) signText(incidence.strDateManagementClosed, incidence.strManagementClosedName) else pending)
        // Both rows start as text with their buttons hidden, so a user with no user type (the
        // return below) only sees dates, names or the pending label.
        binding.closingSolutionDirectorSignButton.gone()
        binding.closingSolutionManagementSignButton.gone()
        binding.closingSolutionDirectorSignText.visible()
        binding.closingSolutionManagementSignText.visible()
        // The listeners are set even on hidden buttons; only the visibility checks below decide
        // whether they can be tapped.
        binding.closingSolutionDirectorSignButton.onClickThrottled { requestIncidenceSign(incidence.id ?: -1, "direction_close") }
        binding.closingSolutionManagementSignButton.onClickThrottled { requestIncidenceSign(incidence.id ?: -1, "management_close") }

        val userType = NAPreferences.user?.getUserType() ?: return
        // For example, with neither row signed, a QUALITY_DIRECTOR gets only the management
        // button, while an ADMIN gets both buttons.
        if (!managementSigned && userType in listOf(UserType.MANAGEMENT_DIRECTOR, UserType.ADMIN, UserType.QUALITY_DIRECTOR)) {
            binding.closingSolutionManagementSignButton.visible()
            binding.closingSolutionManagementSignText.gone()
        }
        if (!directionSigned && userType in listOf(UserType.MANAGEMENT_DIRECTOR, UserType.ADMIN)) {
            binding.closingSolutionDirectorSignButton.visible()
            binding.closingSolutionDirectorSignText.gone()
        }
    }

    /**
     * The date is trimmed and converted to UI format, and a missing date or name leaves its part
     * empty, so both null gives just a line break.
     */
    private fun signText(date: String?, name: String?) =
        (date?.trim()?.serviceDateStringToUIDateString() ?: "") + "\n" + (name ?: "")

    /**
     * On success the host reloads the detail; a failure shows the message.
     */
    private fun requestIncidenceSign(incidenceId: Int, strField: String) = DataManager.requestIncidenceSign(incidenceId, strField) { success, message ->
        if (success) hostListener?.updateIncidenceDetail()
        else context?.showDialogAcceptCancel(dialogDescription = message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the view isn't held after destruction.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(item: IncidenceDetail) = ClosingFragment().withIncidence(item)
    }
}
