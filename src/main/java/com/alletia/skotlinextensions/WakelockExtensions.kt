/*
 * Builds a screen wake lock from the caller's options but does not acquire it, so the caller must
 * acquire and release it.
 */
package com.alletia.skotlinextensions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.PowerManager

val Context.powerManager:PowerManager
        get() = this.getSystemService(Context.POWER_SERVICE) as PowerManager

/**
 * The default tag holds the current time, so calls made in different milliseconds get distinct
 * tags.
 */
@SuppressLint("InvalidWakeLockTag")
fun Context.newWakeLock(
    wakeUp:Boolean = true,
    onAfterRelease:Boolean = false,
    tag:String = "wakelock_${System.currentTimeMillis()}"):PowerManager.WakeLock {
    // Android M and later use the bright level, older versions the dim level; each option that is
    // true then ORs one more flag into it.
    var wakeLockLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        PowerManager.SCREEN_BRIGHT_WAKE_LOCK
    else
        PowerManager.SCREEN_DIM_WAKE_LOCK

    if (wakeUp)
        wakeLockLevel = wakeLockLevel or PowerManager.ACQUIRE_CAUSES_WAKEUP
    if (onAfterRelease)
        wakeLockLevel = wakeLockLevel or PowerManager.ON_AFTER_RELEASE
    val wakeLock = powerManager.newWakeLock(wakeLockLevel, tag)
    return wakeLock
}
