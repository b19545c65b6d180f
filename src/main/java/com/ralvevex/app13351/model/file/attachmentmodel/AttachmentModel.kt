package com.ralvevex.app13351.model.file.attachmentmodel

import android.net.Uri

import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.UploadedFileModel

/**
 * A local file picked for sending; uploadedFile is set once its upload succeeded.
 */
data class AttachmentModel(val fileUri: Uri, val type: ServerAttachmentType) {
    var uploadedFile: UploadedFileModel? = null
    var isUploading: Boolean = false
}

fun AttachmentModel.isUploadedFileExists(): Boolean = uploadedFile != null
