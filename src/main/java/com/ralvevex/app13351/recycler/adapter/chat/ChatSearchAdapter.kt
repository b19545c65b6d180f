/*
 * Backs a search result list that mixes three row kinds: existing conversations, users to start a
 * conversation with, and a delimiter row stored as a null entry. Each model reports its own view
 * type, and null maps to the delimiter. onCreateViewHolder picks the layout and holder from that
 * type, and both the conversation and user holders receive the send-message listener. The two list
 * methods clear the list before filling it, while the pagination methods append.
 */
package com.ralvevex.app13351.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.chat.search.BaseChatSearchModel
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app13351.recycler.holder.chat.ChatSearchDelimiterViewHolder
import com.ralvevex.app13351.recycler.holder.chat.ChatSearchUserViewHolder

import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController,
                        private val onSendMessageClickListener: OnSendMessageClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null marks the delimiter row. addDelimiter checks contains first, so that method never adds
     * a second null.
     */
    private val chatSearchModels = mutableListOf<BaseChatSearchModel?>()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        chatSearchModels.apply {
            clear()
            addAll(chatConversations)
        }
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        chatSearchModels.apply {
            clear()
            addAll(userConversations)
        }
        notifyDataSetChanged()
    }

    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        // Appends without clearing, so earlier entries, including any delimiter, keep their
        // positions ahead of the new page.
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    fun addDelimiter() {
        Timber.d("addDelimiter")
        // A second call leaves the list unchanged. No notify is made here, so the new row shows
        // after the next notifyDataSetChanged.
        if (!chatSearchModels.contains(null)) {
            chatSearchModels.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate
                        .getChatSearchConversationItemLayoutId(), parent, false)
                ChatSearchConversationViewHolder(view, menuController,
                        onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate
                        .getChatSearchUserItemLayoutId(), parent, false)
                ChatSearchUserViewHolder(view, menuController,
                        onSendMessageClickListener)
            }
            DELIMITER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate
                        .getChatSearchDelimiterLayoutId(), parent, false)
                ChatSearchDelimiterViewHolder(view)
            }
            else -> throw IllegalArgumentException("View type not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        // The casts assume that the type a model reported in getItemViewType matches its class. A
        // mismatch throws ClassCastException.
        val model = chatSearchModels[position]
        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationHolder = holder as ChatSearchConversationViewHolder
                conversationHolder.bind(model as ChatConversationModel)
            }
            USER_VIEW_TYPE -> {
                val userHolder = holder as ChatSearchUserViewHolder
                userHolder.bind(model as NewUserConversationModel)
            }
            //null == delimeter
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = chatSearchModels[position]
        // Null entries fall back to DELIMITER_VIEW_TYPE, which is 2, and other models choose their
        // own type. For example, a null at position 3 yields 2 for that row.
        return model?.getViewType() ?: DELIMITER_VIEW_TYPE
    }

    override fun getItemCount(): Int = chatSearchModels.size

    companion object {
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        /**
         * Only the null fallback in getItemViewType produces this value. It is not visible outside
         * the adapter.
         */
        private const val DELIMITER_VIEW_TYPE = 2
    }

    /**
     * Handed to both the conversation and user holders. Its two methods take either an existing
     * conversation or a new-user model.
     */
    interface OnSendMessageClickListener {
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
    }
}
