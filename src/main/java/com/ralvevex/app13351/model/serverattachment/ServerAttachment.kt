package com.ralvevex.app13351.model.serverattachment

import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.mediasize.MediaSize

/**
 * A file attached to a post, message or section. For a video, thumbnail is its picture; for a
 * hosted video, fileName is its link.
 */
data class ServerAttachment(var id: Int? = null,
                            var displayName: String? = null,
                            var thumbnail: String? = null,
                            var fileName: String? = null,
                            var url: String? = null,
                            var mediaSize: MediaSize? = null,
                            var type: ServerAttachmentType? = null)

fun ServerAttachment.isVideo(): Boolean = type == ServerAttachmentType.VIDEO
