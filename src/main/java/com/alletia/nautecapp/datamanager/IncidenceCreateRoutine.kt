/*
 * Creates an incidence on the server in one blocking call. Each picked image is compressed into a
 * temporary file and each PDF is copied into the cache. The files that could be produced are
 * zipped per group, and the text fields plus up to two zip parts are sent as one multipart
 * request. Any exception, whether in preparation or in the request, is logged and leaves the
 * response null. The callback is posted through scope.main, so it runs on the main thread even
 * when this block runs on a worker thread.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.content.ContentResolver
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.helper.fromInputStreamToCacheFile
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.zipSynchronous
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.getBodyOrError
import com.alletia.tools.safeIsOk
import com.alletia.skotlinextensions.requestBody
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal fun requestIncidenceCreateBlock(
    scope: CoroutineScope
    , imageList: List<ImagePreview>
    , documentsList: List<PdfPreview>
    , resolver: ContentResolver
    , type: Int
    , title: String
    , description: String
    , cause: String
    , observations: String
    , strDate: String
    , callback: (isOk: Boolean, message: String) -> Unit
) {
    val response: NAResponse? = try {
        // Names use the index in imageList, so if the second of three images fails, the others
        // stay incidence_image_0 and incidence_image_2. Null results are filtered out.
        imageList.mapIndexed { index, imagePreview ->
            DataManager.getTemporalCompressedImageFromContentUri("incidence_image_${index}", fileExtension = ".jpg", uri = imagePreview.savedUri, contentResolver = resolver)
        }.filterNotNull()
            .let { listOfImages ->
                (if (listOfImages.isNotEmpty()) File(DataManager.zipImagesPath) else null).let { imagesZipFile ->
                    imagesZipFile?.let { zipFile ->
                        listOfImages.zipSynchronous(
                            outputZipFile = zipFile,
                            deleteFiles = true
                        )
                    }
                    // A document whose Uri has no path, or whose stream cannot be opened, maps to
                    // null and is dropped. The rest become incidence_document_<index>.pdf in the
                    // cache.
                    documentsList.mapIndexed { index, pdfPreview ->
                        val file = if (pdfPreview.savedUri.path != null) {
                            OneSignalApplication.app.contentResolver.openInputStream(pdfPreview.savedUri)?.let { inputStream ->
                                inputStream.fromInputStreamToCacheFile(OneSignalApplication.app, "incidence_document_$index.pdf")
                            }
                        } else {
                            null
                        }
                        file
                    }.filterNotNull().let { listOfDocuments ->
                        (if (listOfDocuments.isEmpty()) null else File(DataManager.zipDocumentsPath)).let { documentsZipFile ->
                            documentsZipFile?.let { zipFile -> listOfDocuments.zipSynchronous(outputZipFile = zipFile, deleteFiles = true) }
                            // The request has its own try so that a network or parsing failure is
                            // logged and yields null. A null zip file, as when no image was picked
                            // or every one failed, leaves that part out of the form.
                            val incidenceResponse = try {
                                // execute() runs the call synchronously on the current thread. The
                                // zips are sent as application/zip named incidence_images.zip and
                                // incidence_documents.zip.
                                DataManager.service.incidenceCreate(
                                    type = type.requestBody
                                    , strTitle = title.requestBody
                                    , strDescription = description.requestBody
                                    , strCause = cause.requestBody
                                    , strObservations = observations.requestBody
                                    , images = imagesZipFile?.let { file -> MultipartBody.Part.createFormData("images", "incidence_images.zip", file.asRequestBody("application/zip".toMediaTypeOrNull())) }
                                    , documents = documentsZipFile?.let { file -> MultipartBody.Part.createFormData("documents", "incidence_documents.zip", file.asRequestBody("application/zip".toMediaTypeOrNull())) }
                                    , strDate = strDate.requestBody
                                ).execute().getBodyOrError<NAResponse>()
                            } catch (e: Exception) {
                                e.elog(scope.javaClass.simpleName ?: "Unknown")
                                null
                            }
                            incidenceResponse
                        }
                    }
                }
            }
    } catch (e: Exception) {
        // Failures while compressing, copying or zipping end here, before the request, and are
        // also reported as a null response.
        e.elog(scope.javaClass.simpleName ?: "Unknown")
        null
    }

    // The result, or the failure without a response, is reported once on the main thread
    scope.main { callback(response.safeIsOk, response.safeMessage) }
}
