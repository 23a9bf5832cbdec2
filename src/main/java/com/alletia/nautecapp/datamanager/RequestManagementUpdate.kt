/*
 * Sends an update for a management record by copying the selected images and PDFs into temporary
 * files, zipping each group, merging the chosen hour and minute into the date, and calling
 * managementUpdate. The request uses execute(), which blocks the calling thread. Any exception is
 * logged and not rethrown. Afterwards, the callback gets the response's status and message through
 * the receiver's main helper, on both the success and the failure path.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.helper.dateToServiceDateString
import com.alletia.nautecapp.helper.fromInputStreamToCacheFile
import com.alletia.skotlinextensions.createMultiParts
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.requestBody
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.toCalendar
import com.alletia.skotlinextensions.zipSynchronous
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.getBodyOrError
import com.alletia.tools.safeIsOk

import java.io.File
import java.util.Calendar
import java.util.Date

import android.content.ContentResolver

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The receiver scope may be null. It is used only for the log tag and for delivering the callback.
 */
internal fun CoroutineScope?.requestManagementUpdateBlock(
        imageList: List<ImagePreview>,
        documentsList: List<PdfPreview>,
        selectedDate: Date,
        selectedHour: Int,
        selectedMinute: Int,
        deleteImageList: List<Image>,
        deleteDocumentsList: List<Pdf>,
        incidence: IncidenceDetail,
        managementId: Int,
        description: String,
        contentResolver: ContentResolver,
        callback: (isOk: Boolean, message: String) -> Unit) {
    // Stays null if any step below throws, and in that case null is what safeIsOk and safeMessage
    // receive.
    var managementResponse: NAResponse? = null
    try {
        //file construction
        val files = arrayListOf<File>()
        // Each image becomes its own compressed temporary file named after its index, so the third
        // image is management_image_2 with a .jpg suffix. Images that yield null are skipped,
        // which can leave gaps in the numbering.
        imageList.forEachIndexed { index, imagePreview ->
            val imgFile = DataManager.getTemporalCompressedImageFromContentUri(
                "management_image_$index",
                ".jpg",
                imagePreview.savedUri,
                contentResolver
            )

            if (imgFile != null) files.add(imgFile)
        }

        // A zip is created only when at least one image file exists. A null zip later means no
        // images part is sent.
        var zipForImages: File? = null
        if (files.isNotEmpty())
            zipForImages = File(DataManager.zipImagesPath)
        // The source files are deleted once they are zipped.
        if (zipForImages != null) files.zipSynchronous(zipForImages, deleteFiles = true)

        val docFiles = arrayListOf<File>()
        // Documents are opened through the application's content resolver, not the contentResolver
        // parameter. A document is dropped if its URI has a null path or its stream cannot be
        // opened.
        documentsList.forEachIndexed { index, document ->
            @Suppress("MoveVariableDeclarationIntoWhen")
            val inputStream = if (document.savedUri.path != null) {
                OneSignalApplication.app.contentResolver.openInputStream(document.savedUri)
            } else {
                null
            }
            val docFile: File? = if (inputStream != null) {
                inputStream.fromInputStreamToCacheFile(
                    OneSignalApplication.app,
                    "management_document_$index.pdf"
                )
            } else null

            if (docFile != null) docFiles.add(docFile)
        }
        // The document zip follows the same rule as the images: it is created only when files
        // exist, and the PDFs are deleted after zipping.
        var zipForDocuments: File? = null
        if (docFiles.isNotEmpty())
            zipForDocuments = File(DataManager.zipDocumentsPath)
        if (zipForDocuments != null) docFiles.zipSynchronous(zipForDocuments, deleteFiles = true)

        // date
        val cal: Calendar = selectedDate.toCalendar()
        // The hour is set on the 24-hour field; seconds and milliseconds come from selectedDate.
        cal.apply {
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
        }

        // delete data
        val arrayDeleteImages = deleteImageList.createMultiParts("arrayImagesDelete")
        // Images and documents to remove are sent as multipart parts under these field names.
        val arrayDeleteDocuments = deleteDocumentsList.createMultiParts("arrayDocumentsDelete")

        // the leading service parameters keep their default values
        val call = DataManager.service.managementUpdate(
            managementId = managementId.requestBody,
            incidenceId = (incidence.id ?: -1).requestBody,
            strDescription = description.requestBody,
            strDate = cal.time.dateToServiceDateString().requestBody,
            arrayImagesDelete = arrayDeleteImages,
            arrayDocumentsDelete = arrayDeleteDocuments,
            images = if (zipForImages != null) MultipartBody.Part.createFormData(
                "images", "incidence_images.zip",
                zipForImages.asRequestBody("application/zip".toMediaTypeOrNull())
            ) else null,
            documents = if (zipForDocuments != null) MultipartBody.Part.createFormData(
                "documents", "incidence_documents.zip",
                zipForDocuments.asRequestBody("application/zip".toMediaTypeOrNull())
            ) else null
        ).execute()
        managementResponse = call.getBodyOrError<NAResponse>()
    } catch (e: Exception) {
        // Failures from file handling, the request or parsing are only logged. The tag is the
        // scope's class name, or Unknown when the receiver is null.
        e.elog(this?.javaClass?.simpleName ?: "Unknown")
    }
    // Reached on both the success and the failure path, with whatever managementResponse holds at
    // this point.
    this.main {
        callback(managementResponse.safeIsOk, managementResponse.safeMessage)
    }
}
