/*
 * Wraps the single Uri of a saved file.
 */
package com.alletia.nautecapp.datamanager.model

import android.net.Uri

data class PdfPreview(
    val savedUri: Uri
)
