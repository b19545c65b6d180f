/*
 * Binds a user found by search and turns a tap into a request to start a conversation with that
 * user. The listener is set once in init and reads the user field, which bind replaces on every
 * reuse. A recycled row therefore always reports the user it currently shows.
 */
package com.ralvevex.app13351.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13351.model.chat.search.newuserconversation.fullName
import com.ralvevex.app13351.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found user with no conversation yet: avatar and name. A tap asks to start a conversation.
 */
class ChatSearchUserViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    /**
     * Set by bind; a tap before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var user: NewUserConversationModel

    init {
        root.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(user) }
    }

    fun bind(model: NewUserConversationModel) {
        user = model
        userName.text = model.fullName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.imageName, R.drawable.placeholder_user_image)
    }
}
