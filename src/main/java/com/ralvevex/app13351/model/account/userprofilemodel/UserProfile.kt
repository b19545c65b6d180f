package com.ralvevex.app13351.model.account.userprofilemodel

import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another user's profile; conversation is the logged user's chat with them, if one exists.
 */
data class UserProfile(val id: Int,
                       val firstName: String?,
                       val lastName: String?,
                       val imageName: String?,
                       val conversation: ChatConversationModel?)

val UserProfile.fullName: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ")
