/*
 * Holds shared Android helpers: a confirmation dialog built on a custom layout, navigation to the
 * login screen that resets the task, recursive enabling of views, date conversions, and file
 * picking and caching. Service dates are strings in the pattern yyyyMMddHHmmss. Screens get
 * readable forms of these dates with the helpers below, and a date that fails to parse gives an
 * empty string.
 */
package com.alletia.nautecapp.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.children
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.DialogCustomBinding
import com.alletia.nautecapp.view.activity.LoginActivity
import com.alletia.skotlinextensions.capitalizeFirst
import com.alletia.skotlinextensions.clearTask
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.onClick
import com.alletia.skotlinextensions.removeBackground
import com.alletia.skotlinextensions.setTextOrGone
import com.alletia.skotlinextensions.toCalendar
import com.alletia.skotlinextensions.toDate
import com.alletia.skotlinextensions.toString
import com.alletia.ssignalconfig.classes.OneSignalApplication
import java.io.File
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Each text view is filled with setTextOrGone. With the default null cancelText the cancel button
 * is hidden, so only accept shows. Both buttons dismiss the dialog before running their callback.
 */
fun Context.showDialogAcceptCancel(
    dialogTitle: String? = null,
    dialogDescription: String? = null,
    iconImage: Int = -1,
    acceptText: String = OneSignalApplication.app.getString(R.string.dialog_accept),
    onAccept: () -> Unit = {},
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    cancelable: Boolean = false
) {
    createDialog(cancelable) { dialog, customBinding ->
        customBinding.apply {
            title.setTextOrGone(dialogTitle)
            description.setTextOrGone(dialogDescription)
            accept.setTextOrGone(acceptText)

            // The default of -1 hides the icon, and any resource id of zero or more is shown.
            if (iconImage > -1) icon.setImageResource(iconImage)
            else icon.gone()

            accept.onClick {
                dialog.dismiss()
                onAccept()
            }

            cancel.setTextOrGone(cancelText)
            cancel.onClick {
                dialog.dismiss()
                onCancel()
            }
        }
    }
}

/**
 * The dialog is shown before onReady wires its views. If show throws, the error is only logged, so
 * onReady still runs with a dialog that is not on screen.
 */
private fun Context.createDialog(
    cancelable: Boolean,
    onReady: (AlertDialog, DialogCustomBinding) -> Unit
) {
    val builder = AlertDialog.Builder(this)
    val customBinding = DialogCustomBinding.inflate(LayoutInflater.from(this))
    val customDialog = builder.create().also { dialog ->
        dialog.removeBackground()
        // The view has to be set before show so that the dialog displays the custom layout.
        dialog.setView(customBinding.root)
        try {
            dialog.show()
        } catch (e: Exception) {
            e.elog(javaClass.simpleName)
        }
        dialog.setCancelable(cancelable)
    }

    onReady(customDialog, customBinding)
}

/**
 * The intent clears the task, so login becomes the only screen left, and the expired flag lets it
 * tell a timeout from a logout.
 */
fun Context.navigateToLoginActivity(isSessionExpired: Boolean = false) {
    val intent = Intent(this, LoginActivity::class.java).apply {
        clearTask()
        putExtra(LoginActivity.IS_SESSION_EXPIRED_EXTRA, isSessionExpired)
    }
    startActivity(intent, null)
    if (this is Activity) {
        finishWithoutAnimation()
    }
}

fun View.setAllEnabled(enabled: Boolean) {
    isEnabled = enabled
    // Recurses through the whole view tree, so every nested child gets the same state as the root.
    if (this is ViewGroup) children.forEach { child -> child.setAllEnabled(enabled) }
}
// ---------------------------
/// EXTENSIONS TO MANAGE DATES
// ---------------------------
fun String.serviceDateStringToUIDateString(): String {
    return this.serviceDateStringToDate()?.toString("EEE dd/MM/yyyy HH:mm")?.capitalizeFirst() ?: ""
}

fun String.serviceDateStringToUIDateLongString(): String {
    return this.serviceDateStringToDate()?.toString("EEEE dd/MM/yyyy HH:mm")?.capitalizeFirst() ?: ""
}

fun Date.dateToUIDateString(): String {
    return this.toString("EEE dd/MM/yyyy")
}

fun String.serviceDateStringToDate(): Date? {
    return this.toDate("yyyyMMddHHmmss")
}

fun Date.dateToServiceDateString(): String {
    return this.toString("yyyyMMddHHmmss")
}

// Material date pickers take and give a day as its UTC midnight; the app keeps it as local midnight.
fun Long.pickerDayToDate(): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).let { utc ->
    utc.timeInMillis = this
    // This builds a midnight in the local zone from the UTC year, month and day. Reading the
    // picker value locally in a zone west of UTC would give the day before.
    GregorianCalendar(utc[Calendar.YEAR], utc[Calendar.MONTH], utc[Calendar.DAY_OF_MONTH]).time
}

fun Date.toPickerDay(): Long = toCalendar().let { local ->
    GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
        // clear zeroes the hour, minute, second and millisecond fields, so the result is exactly
        // UTC midnight of the local calendar day.
        clear()
        set(local[Calendar.YEAR], local[Calendar.MONTH], local[Calendar.DAY_OF_MONTH])
    }.timeInMillis
}
// ----------------------------
/// EXTENSIONS TO MANAGE FILES
// ----------------------------
fun ActivityResultLauncher<Intent>.launchDocumentGetContent(
    chooserTitle: String,
    allowedMimeTypes: Array<String> = arrayOf("application/pdf")
) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        // The wildcard type is narrowed by EXTRA_MIME_TYPES, and by default only PDFs can be
        // chosen.
        type = "*/*"
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_MIME_TYPES, allowedMimeTypes)
    }
    this.launch(
        Intent.createChooser(
            intent,
            chooserTitle
        )
    )
}

fun InputStream.fromInputStreamToCacheFile(context: Context, fileName: String): File? {
    return try {
        // This reads the whole stream into memory and writes it to fileName in the cache
        // directory, replacing any file with that name. Any failure returns null.
        val cacheDir = File(context.cacheDir, fileName)
        cacheDir.writeBytes(this.readBytes())
        cacheDir
    } catch (e: Exception) {
        null
    }
}

/**
 * getUriForFile throws if the file is outside the provider's configured paths, and that failure
 * also returns null.
 */
fun InputStream.fromInputStreamToCacheFileUri(context: Context, fileName: String): Uri? {
    return try {
        fromInputStreamToCacheFile(context, fileName)?.let { file ->
            FileProvider.getUriForFile(context, "com.alletia.nautecapp.provider", file)
        }
    } catch (e: Exception) {
        null
    }
}
// ---------------------------
/// EXTENSIONS TO MANAGE VIEWS
// ---------------------------
private fun Activity.finishWithoutAnimation() {
    this.finish()
    // Zero for both animations turns off the transition that finish would otherwise play.
    overridePendingTransition(0, 0)
}
