/*
 * Binds a conversation row and keeps it current as messages arrive. bind stores the model and
 * fills the name, avatar and last message. receiveNewMessage writes into that same model and
 * refreshes only the message text and time. The click listener set in init reads the stored model,
 * and subclasses change only what a tap does by overriding onConversationClicked.
 */
package com.ralvevex.app13351.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13351.util.getDefaultTime
import com.ralvevex.app13351.util.getLastMessageChatHistory

/**
 * Conversation row: the first member's avatar and name (the support title for an admin), the last
 * message and its time. A tap opens the conversation.
 */
open class ChatHistoryViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    private val lastMessageTv: TextView = root.findViewById(R.id.message)
    private val messageDate: TextView = root.findViewById(R.id.message_date)
    /**
     * Set by bind; a tap or receiveNewMessage before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var conversation: ChatConversationModel

    init {
        root.setOnClickListener { onConversationClicked() }
    }

    fun bind(model: ChatConversationModel) {
        conversation = model
        userName.text = existedChatRoomWithUser(model, itemView.context.getString(R.string.SUPPORT)).title
        // first() throws NoSuchElementException for a conversation with no members.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.members.first().imageName, R.drawable.placeholder_user_image)
        showLastMessage()
    }

    /**
     * Shows a message that arrived for this conversation as its new last message.
     */
    fun receiveNewMessage(message: ChatMessage) {
        // Changes the model object itself, so any other holder of the same model sees the new last
        // message too.
        conversation.lastMessage = message
        showLastMessage()
    }

    private fun showLastMessage() {
        val lastMessage = conversation.lastMessage
        // Without a last message both texts are cleared, so a recycled row keeps no stale message
        // or time.
        lastMessageTv.text = if (lastMessage == null) "" else getLastMessageChatHistory(conversation, itemView.context)
        messageDate.text = lastMessage?.let { getDefaultTime(it.createdOn) } ?: ""
    }

    protected open fun onConversationClicked() {
        menuController.navigationController.goExistedChatRoom(conversation)
    }
}
