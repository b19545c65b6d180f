/*
 * Substance styling of the outgoing single-audio row. After the base binding it loads the sender's
 * avatar into the user logo and recolours the audio view: the duration text, a grey voice
 * animation, and a play button in the brand colour. The base listeners are kept unchanged.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleaudio

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.view.audioplayer.AudioView

class SubstanceMySingleAudioMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleAudioMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        super.bind(model, messageBackgroundType, isUploading, onPlayPauseClickListener)
        // The avatar is requested on every bind, so a reused holder shows this message owner's
        // image rather than the previous one's.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        audioView.setDurationViewTextColor(R.color.text_color_primary_substance)
        audioView.setLottieAnimation(R.raw.chat_voice_grey_substance)
        audioView.setPlayButtonColor(menuController.brandColor)
    }
}
