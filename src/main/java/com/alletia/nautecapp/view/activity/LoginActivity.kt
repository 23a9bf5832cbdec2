/*
 * Drives the login screen: the view binding is inflated lazily, and the first time it is read it
 * also becomes the content view. All fields stay disabled until the first layout pass. At that
 * point a one-shot listener either sends a logged-in user straight home, or clears stored data and
 * animates the logo before enabling the login form. Manual logins go through
 * DataManager.requestLogin and, on success, may offer biometric registration. A biometric login
 * supplies the stored credentials to the same request without offering registration again.
 */
package com.alletia.nautecapp.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityLoginBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.helper.setAllEnabled
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.base.NAActivity
import com.alletia.skotlinextensions.animateSetChanges
import com.alletia.skotlinextensions.checkBiometric
import com.alletia.skotlinextensions.clearTask
import com.alletia.skotlinextensions.getString
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.onClickThrottled
import com.alletia.skotlinextensions.open
import com.alletia.skotlinextensions.postDelayed
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.showBiometricPrompt
import com.alletia.skotlinextensions.visible
import com.alletia.ssignalconfig.airlaunchUsername
import com.alletia.tools.BiometricAuthType.BIOMETRIC_AUTH
import com.alletia.tools.BiometricAuthType.BIOMETRIC_REGISTER

class LoginActivity : NAActivity() {

    /**
     * NONE skips synchronization, so the binding must only be read on the main thread. The first
     * read, in onCreate, is what puts the layout on screen.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is already in place when the binding
        // inflates its views.
        setTheme(R.style.Theme_NautecApp_Login)
        super.onCreate(savedInstanceState)
        with(binding) {
            // Keeps the form inert during the logo animation; initLoginViews turns it back on once
            // the animation's action runs.
            container.setAllEnabled(false)
            initUsernameField()
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the session check runs only once, on the
                    // first layout.
                    view.removeOnLayoutChangeListener(this)
                    if (!NAPreferences.isLoggedIn()) {
                        // The username field was already filled from the stored mail before this
                        // clear, so it keeps that text.
                        NAPreferences.clearData()
                        animateLogoTranslation()
                    } else {
                        val userName = NAPreferences.mail
                        // A missing mail is passed on as an empty string.
                        airlaunchUsername(userName ?: "")
                        navigateToHomeActivity()
                    }
                }
            })

            loginButton.onClickThrottled {
                open<HomeActivity>()
            }
        }
    }

    // Moves the logo to its final position, then reveals the login fields
    private fun animateLogoTranslation() {
        with(binding) {
            // A zero delay still defers the animation until after the current layout callback has
            // returned.
            postDelayed(0) {
                container.animateSetChanges(950, actionAnimated = { initLoginViews() }, transition = AutoTransition()) {
                    // Dropping the bottom constraint and pinning the logo's top to the guide's top
                    // moves it up over 950 ms. After that, initLoginViews runs.
                    clear(R.id.logo_image_view, ConstraintSet.BOTTOM)
                    connect(
                        R.id.logo_image_view,
                        ConstraintSet.TOP,
                        R.id.background_logo_image_view_guide,
                        ConstraintSet.TOP
                    )
                }
            }
        }
    }

    private fun initLoginViews() {
        with(binding) {
            loginButton.run {
                loginFieldsGroup.visible()
                setCondicionsPrevies {
                    // Both fields must hold text. For example, a username of "a" with an empty
                    // password gives valid = false and shows the dialog, and false is the block's
                    // result.
                    val validUsername = usernameEditText.getString().isNotEmpty()
                    val validPassword = passwordEditText.getString().isNotEmpty()
                    val valid = validUsername && validPassword
                    if (!valid) {
                        context.showDialogAcceptCancel(context.getString(R.string.dialog_accept))
                    }
                    valid
                }
                onClickThrottled {
                    // The username is trimmed and the password is sent as typed. Passing true lets
                    // a successful manual login offer biometric registration.
                    requestLogin(usernameEditText.getString().trim(), passwordEditText.getString(), true)
                }
            }
            initBiometricImageButton()
            // Re-enables the form that was disabled in onCreate.
            container.setAllEnabled(true)
        }
    }

    private fun fillTestCredentials(): Boolean {
        with(binding) {
            usernameEditText.setString("demo.user@mail.example")
            passwordEditText.setString("<TEST_PASSWORD>")
        }
        return false
    }

    private fun requestLogin(username: String, password: String, requestBiometry: Boolean) {
        with(binding) {
            DataManager.requestLogin(username, password) { success, errorMessage ->
                when {
                    // After a successful manual login, biometric registration is offered when
                    // available; success or onCancel goes home, and an error shows its message and
                    // expands the button.
                    success && requestBiometry && checkBiometric(
                        BIOMETRIC_REGISTER
                    ) -> {
                        showBiometricPrompt(BIOMETRIC_REGISTER, getString(R.string.biometric_title),
                            getString(R.string.biometric_subtitle),
                            getString(R.string.biometric_cancel),
                            "", { _, _ -> navigateToHomeActivity() }, {
                                // The error callback's message may be null, and a dialog appears
                                // only when one is present.
                                it?.let { this@LoginActivity.showDialogAcceptCancel(dialogDescription = it) }
                                // Restores the login button so the user can try again.
                                loginButton.expandButton()
                            }, onFailed = {}, onCancel = { navigateToHomeActivity() },
                            username, password)
                    }
                    success -> {
                        navigateToHomeActivity()
                    }
                    else -> {
                        this@LoginActivity.showDialogAcceptCancel(dialogDescription = errorMessage)
                        // Same recovery as after a registration error: the error text is shown and
                        // the button is restored.
                        loginButton.expandButton()
                    }
                }
            }
        }
    }

    private fun initBiometricImageButton() {
        with(binding) {
            // The button is shown and wired only when biometric authentication is available;
            // otherwise it is removed from the layout.
            if (checkBiometric(BIOMETRIC_AUTH)) {
                biometryButton.visible()
                biometryButton.onClickThrottled {
                    showBiometricPrompt(BIOMETRIC_AUTH, getString(R.string.biometric_title),
                        getString(R.string.biometric_subtitle),
                        getString(R.string.biometric_cancel),
                        "", { username, password ->
                            requestLogin(username, password, false)
                        }, {
                            // Only a non-null error message produces a dialog; failure and cancel
                            // do nothing.
                            it?.let { this@LoginActivity.showDialogAcceptCancel(dialogDescription = it) }
                        }, onFailed = {}, onCancel = {})
                }
            } else {
                biometryButton.gone()
            }
        }
    }

    companion object {
        const val IS_SESSION_EXPIRED_EXTRA = "IS_SESSION_EXPIRED_EXTRA"
    }

    private fun navigateToHomeActivity() {
        // Every route to the home screen goes through here, with clearTask applied to the launch.
        open<HomeActivity> {
            clearTask()
        }
    }

    private fun initUsernameField() {
        with(binding) {
            // The field is left blank when no mail is stored.
            usernameEditText.setString(NAPreferences.mail ?: "")
        }
    }
}
