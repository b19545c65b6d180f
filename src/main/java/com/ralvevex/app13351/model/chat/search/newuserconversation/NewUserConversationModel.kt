package com.ralvevex.app13351.model.chat.search.newuserconversation

import com.ralvevex.app13351.model.chat.search.BaseChatSearchModel
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search who has no conversation with the logged user yet.
 */
data class NewUserConversationModel(val id: Int,
                                    val firstName: String?,
                                    val lastName: String?,
                                    val imageName: String?) : BaseChatSearchModel {

    override fun getViewType() = ChatSearchAdapter.USER_VIEW_TYPE
}

val NewUserConversationModel.fullName: String
    get() = listOfNotNull(firstName, lastName).joinToString(" ")
