/*
 * Binds an outgoing chat message that carries one audio attachment to its row views. bind gives
 * the audio view a player obtained from the hosting activity and resets it. It then styles the
 * bubble, points playback at the first attachment's file, and fills the date/status area before
 * calling initListeners. Subclasses extend both bind and initListeners, and the CallSuper marks
 * require them to call the base versions.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13351.util.audioUrl
import com.ralvevex.app13351.util.setupMessageBackground
import com.ralvevex.app13351.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseMySingleAudioMessageViewHolder constructor(root: View,
                                                              protected val menuController: MenuController,
                                                              protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        RecyclerView.ViewHolder(root) {

    protected val messageView = root.findViewById<View>(R.id.message_container)
    protected val audioView = root.findViewById<AudioView>(R.id.audio_view)
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)
    private val retryBtn = root.findViewById<ImageView>(R.id.retry_button)

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        val player = ExoAudioPlayer.from(menuController.activity)
        audioView.setPlayer(player)
        // Stopping right after the player is set means a holder reused for another row starts from
        // a stopped state, not from the previous message's playback.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)

        val audioFile = getFirstAttachment(model)
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // If the message has no first attachment, or its fileName is null, bind throws
        // NullPointerException here. The status area and listeners below are then never set for
        // this row.
        audioView.setPlayingFileSource(audioUrl(audioFile?.fileName ?: throw NullPointerException()))
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        initListeners(model)
    }

    @CallSuper
    protected open fun initListeners(chatMessage: ChatMessage) {
        // The lambda captures the message passed in, so each bind must call this again or retry
        // would act on the message the holder showed before.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(chatMessage) }
    }
}
