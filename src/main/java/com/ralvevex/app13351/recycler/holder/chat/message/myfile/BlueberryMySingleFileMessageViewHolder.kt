/*
 * Variant of the own-file message row that tints the bubble with the brand colour and adds a
 * remove button, with swiping turned off.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleFileMessageViewHolder(root: View,
                                             menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.swipe_layout)
    private val removeMessageBtn: FrameLayout = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)

        // Runs after super.bind, so the tint lands on the background that setupMessageBackground
        // left on messageView.
        messageView.background.colorizeDrawable(menuController.brandColor)
        // Set on every bind because a recycled holder keeps whatever swipe state it had before.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun setListeners(model: ChatMessage) {
        super.setListeners(model)

        // adapterPosition is read when the click happens, not at bind time, so the callback
        // receives the row's current position.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(model, adapterPosition) }
    }
}
