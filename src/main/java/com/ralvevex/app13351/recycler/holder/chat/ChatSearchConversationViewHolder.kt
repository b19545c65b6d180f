package com.ralvevex.app13351.recycler.holder.chat

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found conversation, shown like a chat history row; a tap is reported to the search screen.
 */
class ChatSearchConversationViewHolder(root: View,
                                       menuController: MenuController,
                                       private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : ChatHistoryViewHolder(root, menuController) {

    override fun onConversationClicked() {
        onSendMessageClickListener.onOpenConversationClicked(conversation)
    }
}
