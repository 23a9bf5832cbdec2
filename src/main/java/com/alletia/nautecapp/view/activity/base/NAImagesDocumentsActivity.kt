/*
 * Base activity that lets the user attach images from the gallery or camera and pick documents,
 * keeping a preview list and adapter for each kind. Both lists start with a placeholder item, and
 * picked URIs are appended as previews, with the whole list re-sent to the adapter after each
 * change. Removing an already existing Image or Pdf also records it in a delete list that
 * subclasses can read. For the camera, a temp file's content URI is stored before launch, and the
 * result callback reads it back.
 */
package com.alletia.nautecapp.view.activity.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.alletia.nautecapp.R
import com.alletia.nautecapp.adapter.PreviewsAdapter
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.datamanager.model.AddImage
import com.alletia.nautecapp.datamanager.model.AddPdf
import com.alletia.nautecapp.datamanager.model.Image
import com.alletia.nautecapp.datamanager.model.ImagePreview
import com.alletia.nautecapp.datamanager.model.Pdf
import com.alletia.nautecapp.datamanager.model.PdfPreview
import com.alletia.nautecapp.helper.launchDocumentGetContent
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job

abstract class NAImagesDocumentsActivity : NAActivity(), PreviewsAdapter.Listener {

    /**
     * Set just before the camera is launched and read when it returns RESULT_OK, because that
     * result carries no data when EXTRA_OUTPUT is given.
     */
    private var currentPhotoUri: Uri? = null

    private val cameraStartForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) currentPhotoUri?.let { onUriReceived(it) }
    }

    /**
     * resultCode is not checked; a cancelled pick has no data URI, so nothing is added.
     */
    private val galleryStartForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result?.data?.data?.let { onUriReceived(it) }
    }

    private val documentStartForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result?.data?.let {
            it.data?.let { uri -> onDocumentUriReceived(uri) }
        }
    }

    /**
     * Both adapters report clicks to this activity, so the overrides below handle events from
     * either list.
     */
    protected val imagePreviewsAdapter = PreviewsAdapter(this)
    protected val documentsPreviewsAdapter = PreviewsAdapter(this)

    /**
     * Typed Any because it mixes the placeholder at index 0, new ImagePreview items and existing
     * Image items.
     */
    protected val imagePreviewList: MutableList<Any> = mutableListOf(AddImage())
    protected val documentsPreviewList: MutableList<Any> = mutableListOf(AddPdf())

    protected val deleteImageList: MutableList<Image> = mutableListOf()
    protected val deleteDocumentList: MutableList<Pdf> = mutableListOf()

    /**
     * Documents are listed by URI only; unlike images, nothing is decoded first.
     */
    private fun onDocumentUriReceived(savedUri: Uri) {
        documentsPreviewList.add(PdfPreview(savedUri))
        documentsPreviewsAdapter.setItems(documentsPreviewList)
    }

    /**
     * The bitmap is loaded asynchronously and the returned Job allows cancelling; if decoding
     * yields null, the image is dropped without a message.
     */
    private fun onUriReceived(savedUri: Uri): Job {
        return DataManager.getPreviewBitmap(contentResolver, savedUri) { bitmap ->
            if (bitmap != null) {
                imagePreviewList.add(ImagePreview(savedUri, bitmap))
                imagePreviewsAdapter.setItems(imagePreviewList)
            }
        }
    }

    override fun onAddImageClick() {
        // The dialog's accept button opens the gallery and its cancel button opens the camera.
        showDialogAcceptCancel(
                dialogTitle = getString(R.string.add_images_title),
                dialogDescription = getString(R.string.add_images_description),
                acceptText = getString(R.string.from_gallery),
                cancelText = getString(R.string.from_camera),
                onAccept = {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    galleryStartForResult.launch(intent)
                }, onCancel = {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    var photoFile: File? = null
                    try {
                        // If the file cannot be created, photoFile stays null and the camera is
                        // not launched.
                        photoFile = createImageFile()
                    } catch (ignored: IOException) {
                    }
                    if (photoFile != null) {
                        // The authority must match a FileProvider registered under this name, or
                        // getUriForFile throws.
                        currentPhotoUri = FileProvider.getUriForFile(
                                this,
                                "com.alletia.nautecapp.provider",
                                photoFile
                        )
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
                        cameraStartForResult.launch(intent)
                    }
                })
    }

    override fun onAddDocumentClick() {
        val title = getString(R.string.add_document_title)
        documentStartForResult.launchDocumentGetContent(title)
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile appends random digits and ".jpg" to this prefix, giving names like
        // JPEG_<date>_<time>_<digits>.jpg.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = cacheDir
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
    }

    /**
     * A new preview is only dropped from the list, since it has not been stored anywhere yet.
     */
    override fun onImagePreviewRemoveClick(item: ImagePreview) {
        imagePreviewList.remove(item)
        imagePreviewsAdapter.setItems(imagePreviewList)
    }

    override fun onDocumentPreviewRemoveClick(item: PdfPreview) {
        documentsPreviewList.remove(item)
        documentsPreviewsAdapter.setItems(documentsPreviewList)
    }

    /**
     * An existing image is also queued in deleteImageList, so subclasses can remove it later.
     */
    override fun onUrlImagePreviewRemoveClick(item: Image) {
        imagePreviewList.remove(item)
        imagePreviewsAdapter.setItems(imagePreviewList)
        deleteImageList.add(item)
    }

    /**
     * The document counterpart of the image case, queued in deleteDocumentList.
     */
    override fun onUrlDocumentPreviewRemoveClick(item: Pdf) {
        documentsPreviewList.remove(item)
        documentsPreviewsAdapter.setItems(documentsPreviewList)
        deleteDocumentList.add(item)
    }
}
