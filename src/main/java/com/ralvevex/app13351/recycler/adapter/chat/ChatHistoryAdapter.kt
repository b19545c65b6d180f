/*
 * Lists chat conversations, inflating each row from the layout the main template chooses. addAll
 * replaces the whole list. When a change is notified with payloads, new messages carried by
 * ChatMessageReceivedEvent payloads are pushed into the existing holder instead of rebinding the
 * whole row.
 */
package com.ralvevex.app13351.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13351.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items = arrayListOf<ChatConversationModel>()

    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.apply {
            clear()
            addAll(conversationModels)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, and changes made through it are not reported to
     * the RecyclerView.
     */
    fun getConversations(): ArrayList<ChatConversationModel> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.mainTemplate.getConversationItemLayoutId(), parent,
                        false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * RecyclerView passes an empty payload list for a full bind, so that case falls back to bind.
     * Otherwise only ChatMessageReceivedEvent payloads are handled, and payloads of any other type
     * leave the row unchanged.
     */
    override fun onBindViewHolder(holder: ChatHistoryViewHolder,
                                  position: Int,
                                  events: MutableList<Any>
    ) {
        if (events.isNotEmpty()) {
            events.filterIsInstance<ChatMessageReceivedEvent>()
            .forEach {
                holder.receiveNewMessage(it.chatMessage)
            }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
