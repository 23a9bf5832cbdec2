/*
 * Tests the login screen's password and biometric paths against the backend. openLogin waits for
 * the username field to become enabled, so each test starts once the screen accepts input; the
 * logIn extension fills both fields and taps the button, nextActivity waits for a started
 * activity, and dialogText reads the latest dialog's message or null when there is none. Every
 * test sets biometry before opening the screen, because the shadowed BiometricManager's answer
 * decides whether a biometric prompt or button can appear.
 */
package com.alletia.nautecapp.view

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alletia.nautecapp.BackendTest
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.nautecapp.view.activity.HomeActivity
import com.alletia.nautecapp.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest : BackendTest() {

    /**
     * Sets what the shadow BiometricManager answers when the app asks whether it can authenticate.
     */
    private fun biometry(available: Boolean) = Shadow.extract<ShadowBiometricManager>(
        RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
    ).setCanAuthenticate(available)

    private fun openLogin(): Activity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The field starts disabled, so typing before it is enabled could be lost.
        waitUntil { activity.findViewById<View>(R.id.username_edit_text)!!.isEnabled }
        return activity
    }

    /**
     * Called with an activity receiver, so inside these tests it is distinct from the base class's
     * receiverless logIn.
     */
    private fun Activity.logIn(mail: String, password: String) {
        findViewById<EditText>(R.id.username_edit_text)!!.setText(mail)
        findViewById<EditText>(R.id.password_edit_text)!!.setText(password)
        findViewById<View>(R.id.login_button)!!.performClick()
    }

    private fun Activity.nextActivity(): Intent {
        var next: Intent? = null
        // The elvis keeps the first intent seen, because each nextStartedActivity call removes
        // what it returns.
        waitUntil { next = next ?: shadowOf(this).nextStartedActivity; next != null }
        return next!!
    }

    private fun dialogText() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.description)?.text?.toString()

    @Test
    fun logInOpensHomeWithTheTaskClearedAndTheMailIsPrefilledNextTime() {
        biometry(false)
        val activity = openLogin()
        activity.logIn("deck@nautec.example", "deck")

        val next = activity.nextActivity()
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // Clear-task means home replaces the login screen instead of stacking on it, so back does
        // not return to login.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNotNull(NAPreferences.token)

        // Clearing session data must keep the last mail, since the next login screen is expected
        // to show it prefilled.
        NAPreferences.clearData()
        assertEquals("deck@nautec.example", openLogin().findViewById<EditText>(R.id.username_edit_text)!!.text.toString())
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndTheButtonComesBack() {
        biometry(false)
        val activity = openLogin()
        activity.logIn("deck@nautec.example", "nope")

        // The dialog shows the message the server sent, not one of the app's own strings.
        waitUntil { dialogText() == "Wrong mail or password" }
        val button = activity.findViewById<Button>(R.id.login_button)!!
        assertTrue(button.isEnabled)
        // The label returning to its normal text shows that the in-progress state is undone after
        // the failure.
        assertEquals(activity.getString(R.string.login_button), button.text.toString())
        assertNull(NAPreferences.token)
    }

    @Test
    fun anEmptyFieldIsRefusedWithTheDialogAndNoRequest() {
        biometry(false)
        val activity = openLogin()
        activity.logIn("deck@nautec.example", "")

        // The dialog is already present right after the click; the settle then gives any request a
        // chance to run, and finding no started activity and no token shows none did.
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(activity.findViewById<Button>(R.id.login_button)!!.isEnabled)
        settle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(NAPreferences.token)
    }

    @Test
    fun theBiometryRegisteredAfterAPasswordLogInLogsInLater() {
        biometry(true)
        val first = openLogin()
        // Biometry is available but hidden, because no credentials are registered yet.
        assertEquals(View.GONE, first.findViewById<View>(R.id.biometry_button)!!.visibility)
        first.logIn("office@nautec.example", "office")
        // After a successful password login the app asks for biometry once, to register it before
        // opening home.
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(HomeActivity::class.java.name, first.nextActivity().component?.className)

        // With the session cleared, the second login can only succeed through what the biometric
        // registration stored, which restores both mail and token.
        NAPreferences.clearData()
        val second = openLogin()
        second.findViewById<View>(R.id.biometry_button)!!.performClick()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        assertEquals(HomeActivity::class.java.name, second.nextActivity().component?.className)
        assertEquals("office@nautec.example", NAPreferences.mail)
        assertNotNull(NAPreferences.token)
    }
}
