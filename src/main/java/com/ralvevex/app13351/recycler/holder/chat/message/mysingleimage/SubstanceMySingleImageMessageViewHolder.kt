/*
 * Substance styling of the outgoing single-image row. The base binding is followed by loading the
 * message owner's avatar into the user logo, and the base listeners are used as they are.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleImageMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The avatar is requested on every bind, with the user placeholder drawable passed as the
        // placeholder, so a reused holder shows this message owner's avatar.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
