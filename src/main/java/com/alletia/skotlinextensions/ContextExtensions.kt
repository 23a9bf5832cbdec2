package com.alletia.skotlinextensions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.appcompat.app.AppCompatDelegate

fun Application.forceNoDarkMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

/**
 * Starts the activity T with an intent that the block may fill in.
 */
inline fun <reified T> Context.open(block: Intent.() -> Unit = {}) =
    startActivity(Intent(this, T::class.java).apply(block))

/**
 * The started activity begins a new task and the old one is cleared.
 */
fun Intent.clearTask(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

fun Bundle?.getBooleanExtra(key: String, defaultValue: Boolean): Boolean = this?.getBoolean(key, defaultValue) ?: defaultValue

/**
 * The display name the content provider gives, or else the last segment of the uri.
 */
fun getFileNameFromContentUri(context: Context, uri: Uri): String? {
    val name = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
    return name ?: uri.lastPathSegment
}
