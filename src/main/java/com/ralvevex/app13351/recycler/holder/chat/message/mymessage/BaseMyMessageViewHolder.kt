/*
 * Binds text chat messages into a row. The base sets the background, the body text and the status.
 * Then it calls initListeners, which subclasses extend with edit actions. isSelected is accepted
 * here but only read by subclasses.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13351.util.setupMessageBackground
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf

abstract class BaseMyMessageViewHolder(val root: View, val menuController: MenuController, val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertion throws during construction if the inflated layout lacks this view.
     */
    protected val messageTv: TextView = root.findViewById<TextView>(R.id.message_text)!!
    protected val messageDateTv: TextView = root.findViewById<TextView>(R.id.message_status)!!
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        // Hidden for a null or empty body; text is assigned only when visible, so a hidden view
        // may keep text from an earlier bind.
        messageTv.visibleIf(!model.body.isNullOrEmpty())

        if (messageTv.isVisible()) {
            messageTv.text = model.body
        }
        // Status is set up before the listeners, using the brand colour.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    protected open fun initListeners(chatMessage: ChatMessage) {
        // Replaced on every bind so the retry callback always receives the message currently
        // shown.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
