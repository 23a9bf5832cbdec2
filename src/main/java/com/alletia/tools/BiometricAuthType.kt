package com.alletia.tools

/**
 * BIOMETRIC_REGISTER stores the credentials behind the user's biometry, BIOMETRIC_AUTH gives them back.
 */
enum class BiometricAuthType { BIOMETRIC_AUTH, BIOMETRIC_REGISTER }
