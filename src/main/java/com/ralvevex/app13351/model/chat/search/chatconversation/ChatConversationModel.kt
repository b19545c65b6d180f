package com.ralvevex.app13351.model.chat.search.chatconversation

import com.ralvevex.app13351.model.chat.chatmember.ChatMember
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.BaseChatSearchModel
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter

/**
 * A conversation of the logged user; members are the other participants.
 */
data class ChatConversationModel(val id: String?,
                                 val members: List<ChatMember>,
                                 var lastMessage: ChatMessage?) : BaseChatSearchModel {

    override fun getViewType() = ChatSearchAdapter.CONVERSATION_VIEW_TYPE
}

/**
 * The conversation a message belongs to, with its writer as the other participant.
 */
fun ChatMessage.fromMessage() = ChatConversationModel(conversationId, listOf(owner), this)
