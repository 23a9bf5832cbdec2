/*
 * Loads a small preview bitmap from a content URI, rotates it to match the image's EXIF
 * orientation, and gives it, or null on failure, to a callback on the main thread.
 */
package com.alletia.nautecapp.datamanager

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.rotate
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getPreviewBitmapBlock(contentResolver: ContentResolver,
                                                      savedUri: Uri,
                                                      callback: (Bitmap?) -> Unit) {
    var orientation: Int? = null
    // The EXIF read consumes this stream, so a second one is opened below for decoding. If the
    // stream is null or can't be read, orientation stays null and the image is not rotated.
    try {
        contentResolver.openInputStream(savedUri).use {
            if (it != null) {
                val exif = ExifInterface(it)
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            }
        }
    } catch (ex: Exception) {
    }
    val bitmap = try { contentResolver.openInputStream(savedUri) } catch (ex: Exception) { null }.use {
        try {
            val options = BitmapFactory.Options()
            // A sample size of 16 decodes at a sixteenth of each dimension, so a 4000x3000 photo
            // comes out about 250x187.
            options.inSampleSize = 16
            var bm = BitmapFactory.decodeStream(it, null, options)
            // Only the three rotation orientations are handled; flipped or undefined orientations
            // leave the bitmap as decoded.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bm = bm?.rotate(90f)
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bm = bm?.rotate(180f)
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bm = bm?.rotate(270f)
            }
            bm
        } catch (ex: Exception) {
            null
        }
    }

    // The callback runs on the main thread even when decoding failed and bitmap is null.
    main {
        callback(bitmap)
    }
}
