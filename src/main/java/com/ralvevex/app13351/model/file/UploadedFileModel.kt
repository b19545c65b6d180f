package com.ralvevex.app13351.model.file

/**
 * A file stored by Upload; thumbnail is set for videos.
 */
data class UploadedFileModel(val fileName: String?, val thumbnail: String?, val displayName: String?)
