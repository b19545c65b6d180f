/*
 * A conversation participant whose optional names are joined for display.
 */
package com.ralvevex.app13351.model.chat.chatmember

import com.ralvevex.app13351.model.chat.MemberType

/**
 * A participant of a conversation.
 */
data class ChatMember(val id: Int,
                      val memberType: MemberType,
                      val firstName: String? = null,
                      val lastName: String? = null,
                      val imageName: String? = null)

/**
 * Skips null parts: with one name only that name is returned, and with none an empty string.
 */
val ChatMember.fullName: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ")
