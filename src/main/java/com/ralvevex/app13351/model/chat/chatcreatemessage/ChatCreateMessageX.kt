/*
 * Converts between outgoing ChatCreateMessage requests and ChatMessage entries, and builds the
 * three kinds of first request. createMessageToRetry and fromChatMessage copy the same fields in
 * opposite directions and keep randomId. A failed send can thus be shown as NOT_SENT with retry
 * set, then resent as an equal request.
 */
package com.ralvevex.app13351.model.chat.chatcreatemessage

import com.ralvevex.app13351.model.chat.Member
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.MessageStatus
import com.ralvevex.app13351.model.chat.MessageType
import com.ralvevex.app13351.model.chat.chatmember.ChatMember
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage

fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType): ChatMessage {
    val message = ChatMessage(
        status = MessageStatus.NOT_SENT,
        retry = true,
        randomId = this.randomId,
        body = this.body,
        owner = ChatMember(userId, MemberType.CLIENT),
        messageType = messageType,
        conversationId = this.conversationId!!,
        members = this.members,
        attachments = this.attachments,
        location = this.location
    )
    return message
}

fun fromChatMessage(message: ChatMessage): ChatCreateMessage {
    return ChatCreateMessage(message.body,
                    message.conversationId,
                    message.members,
                    message.randomId,
                    message.attachments,
                    message.location)
}

fun initialWithClients(memberIds: List<Int>, message: String): ChatCreateMessage {
    // An anonymous ArrayList subclass is filled in its init block with one CLIENT member per id,
    // so ids [3, 7] give two members.
    return ChatCreateMessage(message, members = object : ArrayList<Member>() {
        init {
            for (id in memberIds) {
                add(Member(id, MemberType.CLIENT))
            }
        }
    })
}

fun initialWithAdmin(message: String): ChatCreateMessage {
    return ChatCreateMessage(message, members = listOf(Member(null, MemberType.ADMIN)))
}

fun conversationMessage(conversationId: String?, message: String): ChatCreateMessage {
    return ChatCreateMessage(message, conversationId = conversationId)
}
