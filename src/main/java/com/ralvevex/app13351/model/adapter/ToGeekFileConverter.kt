package com.ralvevex.app13351.model.adapter

import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * Attachments as gallery files: a video's thumbnail becomes the picture and a hosted video's
 * link the url.
 */
class ToGeekFileConverter {
    fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> = attachments.mapTo(ArrayList()) {
        when (it.type) {
            ServerAttachmentType.VIDEO -> GeekFile(ServerAttachmentType.VIDEO, it.thumbnail, it.fileName, null, it.mediaSize)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> GeekFile(it.type!!, it.thumbnail, null, it.fileName, it.mediaSize)
            else -> GeekFile(it.type ?: ServerAttachmentType.IMAGE, it.fileName, null, null, it.mediaSize)
        }
    }
}
