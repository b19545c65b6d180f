/*
 * Sets out the contract between the chat history screen and its presenter. The view takes refresh
 * and drawer callbacks and gets a conversation list or an error. The presenter loads the history
 * and registers or unregisters a chat by id.
 */
package com.ralvevex.app13351.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onConversationsReceived(conversations: List<ChatConversationModel>)
        /**
         * Either value may be null, so the view must handle an error that has no id or no message.
         */
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestChatHistory()
        abstract fun registerChat(chatId: String?)
        abstract fun unregisterChat(chatId: String?)
    }
}
