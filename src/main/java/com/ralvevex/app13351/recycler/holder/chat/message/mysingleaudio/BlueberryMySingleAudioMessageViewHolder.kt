/*
 * Blueberry styling of the outgoing single-audio row. After the base binding it tints the bubble
 * with the brand colour, switches to a white voice animation and keeps the row from swiping. It
 * also adds a remove-button listener on top of the base retry listener.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.audioplayer.AudioView

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMySingleAudioMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val swipeLayout = root.findViewById<SwipeLayout>(R.id.message_swipe_layout)
    private val removeMessageBtn = root.findViewById<FrameLayout>(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // This runs after super.bind, so the tint is applied to the background that
        // setupMessageBackground has just set on messageView.
        messageView.background.colorizeDrawable(menuController.brandColor)
        audioView.setLottieAnimation(R.raw.chat_voice_white_blueberry)
        // Swiping is disabled on every bind, so the row stays non-swipeable whatever state a
        // reused holder had before.
        swipeLayout.setSwipeEnabled(false)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // adapterPosition is read when the button is clicked, not at bind time, so removal gets
        // the row's position at that moment.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
