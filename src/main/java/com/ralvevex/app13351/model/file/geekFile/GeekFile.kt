package com.ralvevex.app13351.model.file.geekFile

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.mediasize.MediaSize
import com.ralvevex.app13351.model.jsonParcelCreator

/**
 * A media file of a product or page: imageName is the picture (a video's thumbnail), videoName a
 * stored video, url a hosted (YouTube/Youku) video.
 */
data class GeekFile(val type: ServerAttachmentType,
                    val imageName: String?,
                    val videoName: String?,
                    val url: String?,
                    val mediaSize: MediaSize?) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<GeekFile>()
    }
}

fun GeekFile.isVideoFile(): Boolean = type == ServerAttachmentType.VIDEO

fun GeekFile.typeOfAttachment(): ServerAttachmentType = type
