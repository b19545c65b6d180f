/*
 * Substance variant of the incoming audio row. After the base bind it only loads the white
 * substance voice animation, and it keeps the base bubble tint and the player's own duration and
 * button colours.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.view.audioplayer.AudioView

class SubstanceSomebodySingleAudioMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleAudioMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, onPlayPauseClickListener)
        audioView.setLottieAnimation(R.raw.chat_voice_white_substance)
    }
}
