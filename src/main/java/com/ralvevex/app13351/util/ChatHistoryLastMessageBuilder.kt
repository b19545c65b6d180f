/*
 * Builds the preview text for a conversation's last message. If the message has a body, that body
 * is returned as it is. Otherwise attachments are counted per type and the map passes through
 * sortHashMapByValue. One localized label is then added for each type in the returned map's order.
 * With no attachments at all, the label is the location label if the message has a location, or an
 * empty string.
 */
package com.ralvevex.app13351.util

import android.content.Context
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.util.extension.sortHashMapByValue
import java.util.HashMap

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    val lastMessageBody = model.lastMessage?.body
    if (lastMessageBody.isNullOrEmpty()) {
        return getLastMessageString(model, context)
    }

    // The body cannot be null here, because isNullOrEmpty returned false.
    return lastMessageBody!!
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // This path runs only when the body is null or empty, and the attachments list is asserted to
    // be non-null.
    val messageAttachments = model.lastMessage!!.attachments
    val attachmentsMessage = getAttachmentsMessage(messageAttachments!!)
    val lastMessageText = StringBuilder()
    val location = model.lastMessage!!.location
    if (attachmentsMessage.size > 0) {
        // Destructuring a map entry takes only its key, the attachment type value, so the counts
        // are not shown. Two images and a file give the image label and the file label joined with
        // no separator. A type outside the four checked below adds nothing.
        for ((attachmentType) in attachmentsMessage) {

            if (attachmentType == ServerAttachmentType.IMAGE.value) {
                lastMessageText.append(context.getString(R.string.ATTACHMENT_IMAGE))
            } else if (attachmentType == ServerAttachmentType.VIDEO.value) {
                lastMessageText.append(context.getString(R.string.ATTACHMENT_VIDEO))
            } else if (attachmentType == ServerAttachmentType.AUDIO.value) {
                lastMessageText.append(context.getString(R.string.ATTACHMENT_AUDIO))
            } else if (attachmentType == ServerAttachmentType.FILE.value) {
                lastMessageText.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        lastMessageText.append(context.getString(R.string.LOCATION))
    }

    return lastMessageText.toString()
}

private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val map = HashMap<Int, Int>()
    for (attachment in attachments) {
        // An attachment whose type is null is skipped and not counted.
        val key = attachment.type?.value ?: continue
        // For example, types IMAGE, IMAGE, FILE give a count of 2 for IMAGE and 1 for FILE.
        if (map.containsKey(key)) {
            val attachmentCount = map[key]
            map[key] = attachmentCount!! + 1
        } else {
            map[key] = 1
        }
    }

    return sortHashMapByValue(map)
}
