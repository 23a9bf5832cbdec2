package com.alletia.skotlinextensions

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.net.URLConnection
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the files (nulls left out) into the zip, replacing it, and with deleteFiles deletes them afterwards.
 */
fun List<File?>.zipSynchronous(outputZipFile: File, deleteFiles: Boolean = false): File {
    outputZipFile.parentFile?.mkdirs()
    ZipOutputStream(outputZipFile.outputStream().buffered()).use { zip ->
        filterNotNull().forEach { file ->
            zip.putNextEntry(ZipEntry(file.name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
    if (deleteFiles) filterNotNull().forEach { it.delete() }
    return outputZipFile
}

val File.mimeType: String?
    get() = URLConnection.guessContentTypeFromName(name)

/**
 * Scales the bitmap so that its longer side is at most maxSide, keeping its proportions.
 */
fun Bitmap.resize(maxSide: Int): Bitmap {
    val longer = maxOf(width, height)
    if (longer <= maxSide) return this
    val scale = maxSide.toFloat() / longer
    return Bitmap.createScaledBitmap(this, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true)
}

fun Bitmap.rotate(degrees: Float): Bitmap =
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)
