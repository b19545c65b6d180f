/*
 * Blueberry styling of the outgoing single-image row. After the base binding it applies the image
 * background for the given type and disables swiping. It also adds a remove-button listener beside
 * the base image and retry listeners.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleImageMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.message_swipe_layout)
    private val removeMessageBtn = root.findViewById<View>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The base bind ignores messageBackgroundType; it takes effect here, applied to the image
        // view itself.
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, true)
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read at click time, so the callback gets the row's position when
        // tapped rather than the one it had when bound.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
