/*
 * Gson request body for sending a chat message, written under the SerializedName keys. Callers
 * fill either conversationId or members to address it.
 */
package com.ralvevex.app13351.model.chat.chatcreatemessage

import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.chat.Member
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.util.generateChatRandomId
import com.google.gson.annotations.SerializedName

data class ChatCreateMessage @JvmOverloads constructor(@SerializedName("body")
                             internal val body: String?,

                             @SerializedName("conversationId")
                             internal val conversationId: String? = null,

                             @SerializedName("members")
                             internal var members: List<Member>? = null,

                             @SerializedName("randomId")
                             var randomId: String = generateChatRandomId(),

                             @SerializedName("attachments")
                             var attachments: List<ServerAttachment>? = null,

                             @SerializedName("location")
                             var location: Location? = null
) {
}
