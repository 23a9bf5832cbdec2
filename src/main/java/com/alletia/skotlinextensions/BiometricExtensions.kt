package com.alletia.skotlinextensions

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alletia.tools.BiometricAuthType

private const val BIOMETRIC_PREFERENCES = "biometric"
private const val USERNAME = "username"
private const val PASSWORD = "password"

private val Context.biometricPreferences
    get() = getSharedPreferences(BIOMETRIC_PREFERENCES, Context.MODE_PRIVATE)

/**
 * Biometry can register when the device has it; it can authenticate once credentials are registered.
 */
fun Context.checkBiometric(type: BiometricAuthType): Boolean {
    val available = BiometricManager.from(this)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    return available && (type == BiometricAuthType.BIOMETRIC_REGISTER || biometricPreferences.contains(USERNAME))
}

/**
 * Shows the system prompt. On success a registration stores username and password and an
 * authentication reads them back, both handed to onSuccess; an error goes to onError, a failed
 * attempt to onFailed and the cancel button to onCancel.
 */
fun FragmentActivity.showBiometricPrompt(
    type: BiometricAuthType,
    title: String,
    subtitle: String,
    cancel: String,
    description: String,
    onSuccess: (username: String, password: String) -> Unit,
    onError: (String?) -> Unit,
    onFailed: () -> Unit,
    onCancel: () -> Unit,
    username: String = "",
    password: String = ""
) {
    val callback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            if (type == BiometricAuthType.BIOMETRIC_REGISTER) {
                biometricPreferences.edit().putString(USERNAME, username).putString(PASSWORD, password).apply()
            }
            onSuccess(biometricPreferences.getString(USERNAME, "") ?: "", biometricPreferences.getString(PASSWORD, "") ?: "")
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) onCancel()
            else onError(errString.toString())
        }

        override fun onAuthenticationFailed() = onFailed()
    }
    val info = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setNegativeButtonText(cancel)
        .apply { if (description.isNotEmpty()) setDescription(description) }
        .build()
    BiometricPrompt(this, ContextCompat.getMainExecutor(this), callback).authenticate(info)
}
