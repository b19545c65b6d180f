/*
 * Shows an incoming chat message that has one audio attachment: the sender's avatar, a tinted
 * bubble, an audio player and the send time. Subclasses override bind, call super first and then
 * restyle the player. The player is attached once, when the holder is built. Each bind stops
 * playback, then resets the background, avatar, audio source and time, and registers the avatar
 * click again for the new message.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleaudio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.util.audioUrl
import com.ralvevex.app13351.util.getDefaultTime
import com.ralvevex.app13351.util.setupMessageBackground
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.audioplayer.AudioView
import com.geekapps.geekmedia.audio.ExoAudioPlayer

abstract class BaseSomebodySingleAudioMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.message_container)
    protected val audioView: AudioView = root.findViewById(R.id.audio_view)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    /**
     * This runs once per holder, so a recycled row keeps this player instead of getting a new one
     * on every bind.
     */
    init {
        val activity = menuController.activity
        val mediaPlayer = ExoAudioPlayer.from(activity)
        audioView.setPlayer(mediaPlayer)
    }

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, onPlayPauseClickListener: AudioView.OnPlayPauseClickListener) {
        // Stops anything this recycled row was still playing for its previous message before the
        // row is pointed at a new file.
        audioView.stop()
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        val background = messageContainer.background
        // Tints the drawable that setupMessageBackground has just put on the container, so this
        // call must come after that one.
        background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        val holder = if (model.attachmentModel == null) this else null

        val attachmentFile = model.getFirstAttachment()
        audioView.setOnPlayPauseClickListener(onPlayPauseClickListener)
        // Needs a first attachment with a file name; if either is null, the !! throws a
        // NullPointerException.
        audioView.setPlayingFileSource(audioUrl(attachmentFile?.fileName!!))

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
