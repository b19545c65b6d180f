/*
 * Text message holder inside a swipe layout. Swiping reveals an edit button. bind adds a
 * brand-colour tint to the message background after the base binding.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mymessage

import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout: SwipeLayout = root.findViewById(R.id.message_swipe_layout)
    private val editMessageBtn: View = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        // Applied after super.bind so the tint lands on the background set by
        // setupMessageBackground.
        messageTv.background.colorizeDrawable(menuController.brandColor)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        editMessageBtn.setOnClickListener {
            // The swipe layout is reset before the edit callback runs, so the row is not left
            // swiped open while the message is being edited.
            swipeLayout.reset()
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }
}
