/*
 * Parcelable description of a chat to open, with a title, an optional conversation id, an optional
 * initial message and a pending user id that defaults to NO_USER.
 */
package com.ralvevex.app13351.model.chat.chatconversationdata

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.jsonParcelCreator

data class ChatConversationData @JvmOverloads constructor(var title: String,
                                var conversationId: String? = null,
                                var initialMessage: ChatInitialMessage? = null,
                                var pendingUserId: Int = NO_USER) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<ChatConversationData>()
    }
}
