package com.ralvevex.app13351.model.file

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * An attachment of a post being written: either a local file or one the post already has.
 */
class FeedAttachment private constructor(val localAttachment: AttachmentModel?,
                                         val serverAttachment: ServerAttachment?) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<FeedAttachment>()

        fun newLocalAttachmentInstance(attachment: AttachmentModel) = FeedAttachment(attachment, null)

        fun newServerAttachmentInstance(attachment: ServerAttachment) = FeedAttachment(null, attachment)
    }
}
