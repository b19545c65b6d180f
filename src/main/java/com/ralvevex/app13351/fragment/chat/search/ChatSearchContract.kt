/*
 * Defines the contract between the chat search fragment and its presenter. The presenter runs
 * conversation and new-user searches and reports each outcome through one success or error
 * callback on View. View also receives refresh, adapter click, pagination and drawer events.
 */
package com.ralvevex.app13351.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener,
            ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination : Boolean)
        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination : Boolean)
        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * conversationId and clientId are paging cursors: the fragment passes null for a first
         * page and the last loaded item's id for following pages. isPagination comes back in the
         * success callback, where it decides between appending and replacing.
         */
        abstract fun searchConversations(query: String, conversationId: String?, count: Int, isPagination: Boolean)
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }
}
