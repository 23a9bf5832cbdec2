/*
 * Shows the signed-in user's profile screen. Name, surname and role are first filled from the user
 * cached in NAPreferences. DataManager then fetches a fresh profile, which is redrawn on success;
 * on failure its error message is shown in a dialog. The logout button asks DataManager to log out
 * and then opens the login activity, and a text view shows a fixed version label. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.alletia.nautecapp.view.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.FragmentUserBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.User
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.navigateToLoginActivity
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.fragment.home.base.NAHomeFragment
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setTextOrGone

class UserFragment : NAHomeFragment() {

	private var _binding: FragmentUserBinding? = null
	/**
	 * Non-null accessor that throws if read before onCreateView or after onDestroyView has cleared
	 * _binding.
	 */
	private val binding get() = _binding!!

	companion object {

		@JvmStatic
		fun newInstance() = UserFragment()
	}

	override fun getToolbarText(context: Context): String {
		return context.getString(R.string.user)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		_binding = FragmentUserBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Show the cached profile first, then refresh it from the server
		NAPreferences.user?.let {
			initProfileInfo(binding, it)
		}
		requestProfile(binding)
		initLogoutButton(binding)
		initVersionTextView(binding)
	}

	private fun requestProfile(binding: FragmentUserBinding) {
		DataManager.requestProfile { success, errorMessage, user ->
			if (success && user != null) {
				initProfileInfo(binding, user)
			} else {
				binding.context.showDialogAcceptCancel(dialogDescription = errorMessage)
			}
		}
	}

	private fun initProfileInfo(binding: FragmentUserBinding, user: User) {
		with(binding) {
			nameTextView.setTextOrGone(user.strName)
			surnameTextView.setTextOrGone(user.strSurname)
			roleTextView.setTextOrGone(user.strRoleName)
		}
	}

	private fun initLogoutButton(binding: FragmentUserBinding) {
		binding.logoutButton.onClickThrottled {
			// Navigation to the login screen runs only inside the logout callback, after
			// DataManager reports back.
			DataManager.requestLogout {
				binding.context.navigateToLoginActivity()
			}
		}
	}

	private fun initVersionTextView(binding: FragmentUserBinding) {
		binding.versionTextView.setString("v. 1.0.0 (2022100611)")
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding stops the fragment from holding the destroyed view hierarchy; later
		// reads through binding will throw.
		_binding = null
	}
}
