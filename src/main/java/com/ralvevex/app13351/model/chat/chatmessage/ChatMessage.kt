package com.ralvevex.app13351.model.chat.chatmessage

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.chat.ListItem
import com.ralvevex.app13351.model.chat.Member
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.MessageType
import com.ralvevex.app13351.model.chat.chatmember.ChatMember
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

/**
 * createdOn is in epoch milliseconds. isOwn tells the message was written by the logged user; it
 * defaults to true because the app builds messages only for its own user. attachmentModel is the
 * local file of a message still uploading and never leaves the device.
 */
data class ChatMessage(val id: Int = 0,
                       val createdOn: Long = System.currentTimeMillis(),
                       private val isOwn: Boolean = true,
                       var status: MessageStatus,
                       val owner: ChatMember,
                       private val messageType: MessageType,
                       val conversationId: String?,
                       val randomId: String,
                       var body: String?,
                       val location: Location?,
                       val attachments: List<ServerAttachment>?,
                       val members: List<Member>? = null,
                       @Transient val attachmentModel: AttachmentModel? = null,
                       val retry: Boolean = false) : ListItem(), JsonParcelable {

    override fun getType() = 1

    fun isOwn() = isOwn

    fun getMessageType() = messageType

    companion object {
        @JvmField val CREATOR = jsonParcelCreator<ChatMessage>()
    }
}

fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

@JvmName("getFirstAttachmentOf")
fun getFirstAttachment(message: ChatMessage): ServerAttachment? = message.getFirstAttachment()

fun ChatMessage.hasOnlyOneAttachment(): Boolean = attachments?.size == 1
