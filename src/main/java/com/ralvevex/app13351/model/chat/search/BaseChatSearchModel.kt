package com.ralvevex.app13351.model.chat.search

/**
 * A row of the chat search results; the view type is one of ChatSearchAdapter's.
 */
interface BaseChatSearchModel {
    fun getViewType(): Int
}
