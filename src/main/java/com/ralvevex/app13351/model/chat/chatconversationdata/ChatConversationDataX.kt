/*
 * Builds ChatConversationData for three ways a chat opens (a new chat with a user, an existing
 * conversation, or a chat with an admin) and reads it back through predicates. pendingUserId
 * doubles as a tag: NO_USER means none, ADMIN means the admin, and any other value is a user id.
 * So hasPendingUserId is true only for that last case, while isPendingUserAdmin picks out the
 * admin case.
 */
package com.ralvevex.app13351.model.chat.chatconversationdata

import com.ralvevex.app13351.model.account.usermodel.User
import com.ralvevex.app13351.model.account.usermodel.fullName
import com.ralvevex.app13351.model.chat.ChatInitialMessage
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.chatmember.fullName
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.fullName

const val NO_USER: Int = -1

const val ADMIN: Int = 0

fun initialChatRoomWithUser(user: NewUserConversationModel) =
    ChatConversationData(title = user.fullName, pendingUserId = user.id)

fun initialChatRoomWithUser(user: User) =
    ChatConversationData(title = user.fullName(), pendingUserId = user.id)

fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    // check throws IllegalStateException on an empty member list. The title comes from the first
    // member only, so a conversation whose first member is ADMIN gets adminTitle.
    check(conversation.members.isNotEmpty()) { "Must be members in conversations!" }
    val member = conversation.members.first()
    val chatTitle = if (member.memberType != MemberType.ADMIN) member.fullName else adminTitle

    return ChatConversationData(title = chatTitle, conversationId = conversation.id)
}

fun ChatConversationData.isPendingUserAdmin(): Boolean =
    this.pendingUserId == ADMIN

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?): ChatConversationData =
    ChatConversationData(title = title, initialMessage = initialMessage, pendingUserId = ADMIN)

val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null

val ChatConversationData.hasPendingUserId: Boolean
    get() = !(pendingUserId == NO_USER || pendingUserId == ADMIN)
