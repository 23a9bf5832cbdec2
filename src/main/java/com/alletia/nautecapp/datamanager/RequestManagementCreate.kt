/*
 * Sends a management-creation request and reports the result through a callback on the main
 * thread. Selected images are compressed and PDFs are copied to temporary files; each group that
 * has files is zipped and sent as a multipart part. The chosen date, hour and minute are combined
 * into one timestamp and sent with the incidence id and description. The call runs synchronously
 * inside the suspend function. The success body, or else the parsed error body, gets the HTTP code
 * and message and runs its reactions before the callback receives the ok flag and message.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.content.ContentResolver
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.IncidenceDetail
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.helper.dateToServiceDateString
import com.alletia.nautecapp.helper.fromInputStreamToCacheFile
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.requestBody
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.toCalendar
import com.alletia.skotlinextensions.zipSynchronous
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.BaseResponse
import com.alletia.tools.safeIsOk
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Calendar
import java.util.Date

suspend fun CoroutineScope.requestManagementCreateBlock(
    imageList: List<ImagePreview>,
    documentsList: List<PdfPreview>,
    selectedDate: Date,
    selectedHour: Int,
    selectedMinute: Int,
    incidence: IncidenceDetail,
    description: String,
    contentResolver: ContentResolver,
    callback: (ok: Boolean, msg: String) -> Unit
) {
    // Declared outside the try so that the final callback still runs, with null, when any step
    // throws.
    var nAResponse: NAResponse? = null
    try {

        val imageFiles: MutableList<File?> = arrayListOf()

        // Images whose compression returns null are skipped, so names can have gaps: if image 1
        // fails, the files are management_image_0 and management_image_2.
        imageList.forEachIndexed { index, preview ->
            val file = DataManager.getTemporalCompressedImageFromContentUri(
                "management_image_$index",
                ".jpg",
                preview.savedUri,
                contentResolver,
            )
            if (file != null) {
                imageFiles.add(file)
            }
        }

        // When no image survived, no zip is made and the images part is sent as null.
        val imagesZip = if (imageFiles.isEmpty()) null else File(DataManager.zipImagesPath).also {
            imageFiles.zipSynchronous(it)
        }

        val documentFiles: MutableList<File?> = arrayListOf()

        // Each PDF is read through the application's content resolver rather than the passed one
        // and copied into the cache under an index-based name; unreadable ones are skipped.
        documentsList.forEachIndexed { index, preview ->
            val localFile = if (preview.savedUri.path == null) null else
                OneSignalApplication.app.contentResolver.openInputStream(preview.savedUri)
            val file =
                if (preview.savedUri.path == null || localFile == null) null else localFile.fromInputStreamToCacheFile(
                    OneSignalApplication.app,
                    "management_document_$index.pdf",
                )
            if (file != null) {
                documentFiles.add(file)
            }
        }

        val documentsZip = if (documentFiles.isEmpty()) null else File(DataManager.zipDocumentsPath).also {
            documentFiles.zipSynchronous(it)
        }

        // Only hour and minute are replaced, so seconds stay as in selectedDate: a date at
        // 00:00:00 with 14 and 30 gives 14:30:00.
        val dateCalendar = selectedDate.toCalendar()
        dateCalendar.set(Calendar.HOUR_OF_DAY, selectedHour)
        dateCalendar.set(Calendar.MINUTE, selectedMinute)

        // call
        val call = DataManager.service.managementCreate(
            incidenceId = (incidence.id ?: -1).requestBody,
            strDescription = description.requestBody,
            strDate = dateCalendar.time.dateToServiceDateString().requestBody,
            images = imagesZip?.let { zip ->
                MultipartBody.Part.createFormData(
                    "images",
                    "incidence_images.zip",
                    zip.asRequestBody("application/zip".toMediaTypeOrNull())
                )
            },
            documents = documentsZip?.let { zip ->
                MultipartBody.Part.createFormData(
                    "documents",
                    "incidence_documents.zip",
                    zip.asRequestBody("application/zip".toMediaTypeOrNull())
                )
            },
        )

        // Blocks until the server replies; a network failure throws and is caught by the outer
        // catch, leaving nAResponse null.
        val response = call.execute()

        // Body of the response, or of the error body, after running the reactions it carries
        nAResponse = try {
            var body: NAResponse? = response.body()
            if (body != null) {
                // The HTTP code and message come from the response itself, not from the JSON, so
                // they are copied in here.
                body.httpCode = response.code()
                body.httpMessage = response.message()
            } else {
                // If the error body cannot be parsed as an NAResponse, an empty JSON object is
                // parsed instead, so an object can still carry the HTTP code.
                body = parseJson(response.errorBody()?.string() ?: "{}", NAResponseTypeToken())
                    ?: parseJson("{}", NAResponseFallbackTypeToken())
                if (body != null) {
                    body.httpCode = response.code()
                    body.httpMessage = response.message()
                }
            }
            if (body != null) {
                body.runReactions()
                // onOkReaction may return no function, in which case nothing is invoked.
                body.onOkReaction()?.invoke()
                body
            } else {
                val errorResponse = parseJson(response.errorBody()?.string() ?: "{}", BaseResponseTypeToken())
                Log.d("BaseResponse", "ErrorBody: $errorResponse, Type: BaseResponse")
                if (errorResponse != null) {
                    errorResponse.httpCode = response.code()
                    errorResponse.httpMessage = response.message()
                    errorResponse.runReactions()
                }
                // An error is logged when parsing failed entirely or the response is flagged as
                // critical.
                if (errorResponse == null || errorResponse.isCriticalError) {
                    Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
                }
                null
            }
        } catch (e: Exception) {
            e.elog("BaseResponse")
            null
        }
    } catch(e: Exception) {
        e.elog(this.javaClass.simpleName ?: "Unknown")
    }
    // Posted to the main thread whether the request succeeded, failed or threw.
    main { callback(nAResponse.safeIsOk, nAResponse.safeMessage) }
}

/**
 * Returns null for an empty string and, after logging, for any Gson exception, which lets callers
 * chain fallbacks with ?:.
 */
private fun <T> parseJson(json: String, typeToken: TypeToken<T>): T? =
    if (TextUtils.isEmpty(json)) null else try {
        Gson().fromJson<T>(json, typeToken.type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: ${e.localizedMessage}", e)
        null
    }

// A reaction for the exact HTTP code wins over an "any code other than" one, and both over a message reaction
private fun BaseResponse.runReactions() {
    // At most one reaction runs. With httpCode 500 and reactions [code 404, anyCodeOtherThan 200],
    // the second one is chosen; the message match ignores case.
    val httpCodeReaction = httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan }
    val messageReaction = messageReactions.firstOrNull { it.message.equals(message, true) }
    if (httpCodeReaction != null) {
        httpCodeReaction.react(httpCode)
    } else if (messageReaction != null) {
        messageReaction.react(message)
    }
}
