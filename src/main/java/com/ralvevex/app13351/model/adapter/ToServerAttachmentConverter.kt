/*
 * Maps gallery files back to server attachments; the type decides which GeekFile field fills
 * fileName.
 */
package com.ralvevex.app13351.model.adapter

import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * The reverse of ToGeekFileConverter.
 */
class ToServerAttachmentConverter {
    fun convert(files: List<GeekFile>): List<ServerAttachment> = files.map {
        // Images and untyped files fall to the else branch: imageName becomes fileName and no
        // thumbnail is set.
        when (it.type) {
            // A video's picture becomes the thumbnail and its videoName the fileName.
            ServerAttachmentType.VIDEO -> ServerAttachment(thumbnail = it.imageName, fileName = it.videoName, mediaSize = it.mediaSize, type = it.type)
            // Hosted videos store their url in fileName, next to the thumbnail.
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> ServerAttachment(thumbnail = it.imageName, fileName = it.url, mediaSize = it.mediaSize, type = it.type)
            else -> ServerAttachment(fileName = it.imageName, mediaSize = it.mediaSize, type = it.type)
        }
    }
}
