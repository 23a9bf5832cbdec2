/*
 * Exposes the app's backend and file operations as static calls on the companion object, each of
 * which runs inside `background` and hands its arguments to a matching `...Block` function that
 * reports through the given callback. All requests share one OkHttpClient and the NAService built
 * lazily from it, so `stop()` can cancel every call made through that service at once. Also
 * included are helpers that detect cancelled or offline failures, shrink picked images into
 * temporary JPEGs, and open streams from URLs.
 */
package com.alletia.nautecapp.datamanager

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.alletia.nautecapp.BuildConfig
import com.alletia.nautecapp.R
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.model.User
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.datamanager.service.NAService
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.resize
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeMessage
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

class DataManager {

    companion object {

        /**
         * Joined to the public Downloads directory to form `zipImagesPath` and `zipDocumentsPath`
         * below.
         */
        private const val NEW_REQUEST_IMAGES_FILE_NAME = "incidence_images.zip"
        private const val NEW_REQUEST_DOCUMENTS_FILE_NAME = "incidence_documents.zip"

        /**
         * The same client backs `service`, so its 45-second read, connect and write timeouts apply
         * to every backend call, and cancelling its dispatcher reaches all of them.
         */
        internal val httpClient: OkHttpClient = OkHttpClient.Builder()
                .readTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build()

        /**
         * Built on first access, so the backend URL and client are read once and reused for the
         * whole process.
         */
        internal val service: NAService by lazy { ApiClient.create(BuildConfig.BACKEND_URL, this.httpClient) }
        /**
         * Resolved on first use from the application's string resources, so
         * `OneSignalApplication.app` must already be set when any message falls back to it.
         */
        internal val errorMsg: String by lazy { OneSignalApplication.app.getString(R.string.error_message_default) }
        /**
         * Computed once as the Downloads absolute path plus "/incidence_images.zip", and likewise
         * for the documents zip below.
         */
        internal val zipImagesPath: String by lazy { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + NEW_REQUEST_IMAGES_FILE_NAME }
        internal val zipDocumentsPath: String by lazy { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + NEW_REQUEST_DOCUMENTS_FILE_NAME }

        /**
         * True only for an IOException whose message contains "cancel" in any letter case, e.g.
         * "Canceled" → "canceled"; a null message or a non-IO exception gives false.
         */
        private fun Exception.isCanceled(): Boolean {
            if (this is IOException) {
                val mentionsCancel = this.message?.lowercase()?.contains("cancel") ?: false
                if (mentionsCancel) {
                    return true
                }
            }
            return false
        }

        /**
         * Any SocketException subclass, such as ConnectException, counts as offline, while other
         * IOExceptions like UnknownHostException do not.
         */
        private fun Exception.isNoInternet(): Boolean {
            return this is SocketException
        }

        /**
         * The nullable cast lets a null response through, and `errorMsg` is supplied as the
         * fallback text.
         */
        internal val NAResponse?.safeMessage: String
            get() = (this as BaseResponse?).safeMessage(errorMsg)

        /**
         * Cancels both queued and running calls on the shared dispatcher; OkHttp then fails them
         * with an IOException whose message is "Canceled", which `isCanceled` recognises.
         */
        fun stop() {
            this.httpClient.dispatcher.cancelAll()
        }

        // Authentication
        fun requestLogin(mail: String, password: String, callback: (success: Boolean, message: String) -> Unit) = background {
            requestLoginBlock(mail, password, callback)
        }

        fun requestLogout(callback: (success: Boolean) -> Unit) = background {
            requestLogoutBlock(this, callback)
        }

        // Profile
        fun requestProfile(callback: (success: Boolean, message: String, user: User?) -> Unit) = background {
            requestProfileBlock(callback)
        }

        // Incidences
        fun requestIncidenceList(callback: (success: Boolean, message: String, incidenceList: List<Incidence>) -> Unit) = background {
            requestIncidenceListBlock(callback)
        }

        fun requestIncidenceDetail(incidenceId: Int, callback: (success: Boolean, message: String, incidence: IncidenceDetail?) -> Unit) = background {
            requestIncidenceDetailBlock(incidenceId, callback)
        }

        fun requestIncidenceCreate(contentResolver: ContentResolver, type: Int, title: String, description: String, cause: String, observations: String, imageList: List<ImagePreview>, documentsList: List<PdfPreview>, strDate: String, callback: (success: Boolean, message: String) -> Unit) = background {
            requestIncidenceCreateBlock(this, imageList, documentsList, contentResolver, type, title, description, cause, observations, strDate, callback)
        }

        // Copies the image behind the uri into a temporary JPEG scaled to 1024, keeping its EXIF orientation
        internal fun getTemporalCompressedImageFromContentUri(fileName: String, fileExtension: String, uri: Uri?, contentResolver: ContentResolver): File? {
            // Stays null on every early exit or failure, so callers must handle a null result.
            var file: File? = null
            if (uri == null) return file
            try {
                // Orientation is read first on its own stream because the second stream is
                // consumed by decoding, and the re-encoded JPEG carries no EXIF data.
                val orientation = contentResolver.openInputStream(uri)?.use {
                    ExifInterface(it).getAttribute(ExifInterface.TAG_ORIENTATION)
                }

                // `createTempFile` uses `fileName` as prefix and `fileExtension` as suffix; a
                // prefix under three characters throws IllegalArgumentException, which the catch
                // below turns into a null result.
                file = contentResolver.openInputStream(uri).use { stream ->
                    File.createTempFile(fileName, fileExtension).also { tempFile ->
                        tempFile.deleteOnExit()
                        // The decoded bitmap goes through `resize(1024)` and is then written as
                        // JPEG at quality 75.
                        FileOutputStream(tempFile).use { outputStream ->
                            BitmapFactory.decodeStream(stream).resize(1024).compress(Bitmap.CompressFormat.JPEG, 75, outputStream)
                        }

                        // Copies the saved orientation back so viewers rotate the smaller image
                        // the same way as the source.
                        ExifInterface(tempFile).run {
                            setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                            saveAttributes()
                        }
                    }
                }
            } catch (e: Exception) {
                e.elog(javaClass.simpleName ?: "Unknown")
            }
            return file
        }

        fun requestIncidenceUpdate(contentResolver: ContentResolver, incidenceId: Int, type: Int, title: String, description: String, cause: String, observations: String, imageList: List<ImagePreview>, documentsList: List<PdfPreview>, deleteImageList: List<Image>, deleteDocumentsList: List<Pdf>, callback: (success: Boolean, message: String) -> Unit) = background {
            requestIncidenceUpdateBlock(imageList, documentsList, deleteImageList, deleteDocumentsList, incidenceId, type, title, description, cause, observations, contentResolver, callback)
        }

        fun requestIncidenceClosureNew(incidenceId: Int, closedDescription: String, callback: (success: Boolean, message: String) -> Unit) = background {
            requestIncidenceClosureNewBlock(incidenceId, closedDescription, callback)
        }

        /**
         * The date, hour and minute arrive separately and are passed on unchanged for the block to
         * combine.
         */
        fun requestManagementCreate(contentResolver: ContentResolver, incidence: IncidenceDetail, description: String, selectedDate: Date, selectedHour: Int, selectedMinute: Int, imageList: List<ImagePreview>, documentsList: List<PdfPreview>, callback: (success: Boolean, message: String) -> Unit) = background {
            requestManagementCreateBlock(imageList, documentsList, selectedDate, selectedHour, selectedMinute, incidence, description, contentResolver, callback)
        }

        /**
         * Besides new images and documents, takes lists of existing ones to delete, mirroring
         * `requestIncidenceUpdate`.
         */
        fun requestManagementUpdate(contentResolver: ContentResolver, incidence: IncidenceDetail, managementId: Int, description: String, selectedDate: Date, selectedHour: Int, selectedMinute: Int, imageList: List<ImagePreview>, documentsList: List<PdfPreview>, deleteImageList: List<Image>, deleteDocumentsList: List<Pdf>, callback: (success: Boolean, message: String) -> Unit) = background {
            requestManagementUpdateBlock(imageList, documentsList, selectedDate, selectedHour, selectedMinute, deleteImageList, deleteDocumentsList, incidence, managementId, description, contentResolver, callback)
        }

        fun requestManagementDelete(managementId: Int, incidenceId: Int, callback: (success: Boolean, message: String) -> Unit) = background {
            requestManagementDeleteBlock(managementId, incidenceId, callback)
        }

        fun requestIncidenceUpdateState(incidenceId: Int, stateId: Int, callback: (success: Boolean, message: String) -> Unit) = background {
            requestIncidenceUpdateStateBlock(incidenceId, stateId, callback)
        }

        fun requestIncidenceSign(incidenceId: Int, strField: String, callback: (success: Boolean, message: String) -> Unit) = background {
            requestIncidenceSignBlock(incidenceId, strField, callback)
        }

        /**
         * Decoding runs off the caller's thread; the callback may receive null, as its type
         * allows.
         */
        fun getPreviewBitmap(contentResolver: ContentResolver, savedUri: Uri, callback: (bitmap: Bitmap?) -> Unit) = background {
            getPreviewBitmapBlock(contentResolver, savedUri, callback)
        }

        fun getInputStreamFromUrl(url: String, callback: (inputStream: InputStream?) -> Unit) = background {
            // Only opens the connection; nothing is read here, so the callback receives a live
            // stream and is responsible for closing it.
            val inputStream = try {
                URL(url).openStream()
            } catch (e: Exception) {
                // A malformed URL or connection error is logged and turned into a null stream
                // instead of propagating.
                e.elog(javaClass.simpleName ?: "Unknown")
                null
            }

            // The result is passed to the callback through `main`, whether or not opening
            // succeeded.
            main {
                callback(inputStream)
            }
        }
    }
}
