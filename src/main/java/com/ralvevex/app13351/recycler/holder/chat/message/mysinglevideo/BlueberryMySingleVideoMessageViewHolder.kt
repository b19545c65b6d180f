/*
 * Variant of the sent single-video row that adds a swipe layout, a remove button and a bubble
 * background chosen by messageBackgroundType. bind runs the base binding first, then turns swiping
 * off and styles the image as the user's own message. setListeners keeps the base click handlers
 * and adds removal.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.setupImageMsgBackground

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout : SwipeLayout = root.findViewById(R.id.message_swipe_layout)
    private val removeBtn : View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Swiping is switched off on each bind, whatever state a recycled row had before.
        swipeLayout.setSwipeEnabled(false)
        setupImageMsgBackground(menuController, messageIv, messageBackgroundType, isMineMsg = true)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)
        // adapterPosition is read when the button is clicked rather than at bind time, so the
        // callback gets the row's position at that moment.
        removeBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
