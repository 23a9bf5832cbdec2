/*
 * Sends an incidence update as one multipart request and reports the outcome through a callback.
 * Each picked image URI becomes a temporary file via getTemporalCompressedImageFromContentUri, and
 * each PDF URI is copied into a cache file. Each group is zipped into its fixed DataManager path
 * before the call, and the delete lists become multipart parts. The synchronous response is read
 * by parseResponse, which runs the declared reactions. The callback then gets the ok flag and
 * message.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.nautecapp.datamanager.DataManager.Companion.safeMessage
import android.content.ContentResolver
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.DataManager.Companion.getTemporalCompressedImageFromContentUri
import com.alletia.nautecapp.datamanager.DataManager.Companion.service
import com.alletia.nautecapp.datamanager.DataManager.Companion.zipDocumentsPath
import com.alletia.nautecapp.datamanager.DataManager.Companion.zipImagesPath
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.helper.fromInputStreamToCacheFile
import com.alletia.skotlinextensions.createMultiParts
import com.alletia.skotlinextensions.elog
import com.alletia.skotlinextensions.requestBody
import com.alletia.skotlinextensions.main
import com.alletia.skotlinextensions.zipSynchronous
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.tools.BaseResponse
import com.alletia.tools.HttpCodeReaction
import com.alletia.tools.MessageReaction
import com.alletia.tools.safeIsOk
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

suspend fun CoroutineScope.requestIncidenceUpdateBlock(
    imageList: List<ImagePreview>, documentsList: List<PdfPreview>,
    deleteImageList: List<Image>, deleteDocumentsList: List<Pdf>,
    incidenceId: Int, type: Int, title: String, description: String, cause: String,
    observations: String, contentResolver: ContentResolver, callback: (Boolean, String) -> Unit
    ) {

    // Stays null when any step throws, and the callback below still runs with its safeIsOk and
    // safeMessage.
    var result: NAResponse? = null

    try {
        // IMAGES
        val imagesFileList = imageList.mapIndexedNotNull { index, item ->
            getTemporalCompressedImageFromContentUri(
                "incidence_image_$index", ".jpg", item.savedUri, contentResolver
            )
        }
        // The zip is built only when at least one image file was produced; otherwise the images
        // part stays null.
        val zippedImages = if (imagesFileList.isNotEmpty()) File(zipImagesPath) else null
        zippedImages?.apply { imagesFileList.zipSynchronous(this) }

        // DOCUMENTS
        val documentsFileList = documentsList.mapIndexedNotNull { index, item ->
            val localInputStream = item.savedUri.path?.run { OneSignalApplication.app.contentResolver.openInputStream(item.savedUri) }

            localInputStream?.let {
                // Cache names follow the list index, so the second document becomes
                // incidence_document_1.pdf.
                localInputStream.fromInputStreamToCacheFile(OneSignalApplication.app, "incidence_document_$index.pdf")
            }
        }
        val zippedDocuments = if (documentsFileList.isNotEmpty()) File(zipDocumentsPath) else null
        zippedDocuments?.apply { documentsFileList.zipSynchronous(this) }

        // DELETABLES
        val imageLinksToUpdate = deleteImageList.createMultiParts("arrayImagesDelete")
        // Each deletion list is turned into parts under the field name the service expects for
        // removal.
        val documentsLinksToUpdate = deleteDocumentsList.createMultiParts("arrayDocumentsDelete")

        // CALL TO SERVICE
        result = service.incidenceUpdate(
            incidenceId = incidenceId.requestBody, type = type.requestBody, strTitle = title.requestBody,
            strDescription = description.requestBody, strCause = cause.requestBody,
            strObservations = observations.requestBody, arrayImagesDelete = imageLinksToUpdate,
            arrayDocumentsDelete = documentsLinksToUpdate,
            images = zippedImages?.let { MultipartBody.Part.createFormData("images","incidence_images.zip", it.asRequestBody("application/zip".toMediaTypeOrNull())) },
            documents = zippedDocuments?.let { MultipartBody.Part.createFormData("documents","incidence_documents.zip", it.asRequestBody("application/zip".toMediaTypeOrNull())) }
        ).execute().parseResponse()

    } catch (e: Exception) {
        // Failures are logged and swallowed, so the caller learns of them only through the
        // callback's values.
        e.elog(this.javaClass.simpleName ?: "Unknown")
    }

    // Runs after the try block in every case, on success or after a logged failure.
    main { callback(result.safeIsOk, result.safeMessage) }
}

// Reads the body (falling back to the error body) and runs the reactions the response declares
private fun Response<NAResponse>.parseResponse(): NAResponse? {
    val response = this
    return try {
        // Falls back from the success body to the parsed error body, and then to an object parsed
        // from "{}".
        val body: NAResponse? = body()
            ?: (errorBody()?.string() ?: "{}").parseJson<NAResponse>()
            ?: "{}".parseJson<NAResponse>()
        body?.let {
            it.httpCode = response.code()
            it.httpMessage = response.message()
        }

        if (body == null) {
            val error = (errorBody()?.string() ?: "{}").parseJson<BaseResponse>()
            Log.d("BaseResponse", "ErrorBody: $error, Type: BaseResponse")
            if (error != null) {
                error.httpCode = response.code()
                error.httpMessage = response.message()
                error.runReactions()
                // A non-critical error ends parsing with null. A critical one falls through to the
                // error log below.
                if (!error.isCriticalError) return null
            }
        }

        if (body != null) {
            body.runReactions()
            // The ok reaction is invoked only when onOkReaction returns one, after the general
            // reactions have run.
            body.onOkReaction()?.invoke()
        } else {
            Log.e("BaseResponse", "HttpCode[${response.code()}] HttpMessage[${response.message()}]")
        }
        body
    } catch (e: Exception) {
        e.elog("BaseResponse")
        null
    }
}

// An exact http code reaction wins over an "any code other than" one, and both over a message reaction
private fun BaseResponse.runReactions() {
    // With reactions [anyCodeOtherThan=200, code=401], httpCode 401 picks the exact 401 entry.
    // httpCode 500 picks the anyCodeOtherThan entry, and 200 matches neither.
    val httpCodeReaction: HttpCodeReaction? = httpCodeReactions.firstOrNull { it.code == httpCode }
        ?: httpCodeReactions.firstOrNull { it.anyCodeOtherThan != null && httpCode != it.anyCodeOtherThan }
    // Message matching ignores case and is used only when no http code reaction matched.
    val messageReaction: MessageReaction? = messageReactions.firstOrNull { it.message.equals(message, true) }
    if (httpCodeReaction != null) {
        httpCodeReaction.react(httpCode)
    } else messageReaction?.react(message)
}

/**
 * Reified T lets the anonymous TypeToken capture the full generic type for Gson. Empty input or a
 * parse error gives null, and the error is logged.
 */
private inline fun <reified T> String.parseJson(): T? {
    if (TextUtils.isEmpty(this)) return null
    return try {
        Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        Log.e("ObjectExtensions", "Error: " + e.localizedMessage, e)
        null
    }
}
