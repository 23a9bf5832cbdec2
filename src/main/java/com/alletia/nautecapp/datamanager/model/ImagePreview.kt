/*
 * Pairs a Uri with a preview Bitmap that may be null; unlike Image, it is not Serializable.
 */
package com.alletia.nautecapp.datamanager.model

import android.graphics.Bitmap
import android.net.Uri

data class ImagePreview(
    val savedUri: Uri,
    val previewImage: Bitmap?
)
