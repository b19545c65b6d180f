/*
 * Variant of the sent single-video row that also shows the sender's avatar in user_logo, loaded
 * after the base binding from model.owner.imageName.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked){

    private val userLogo : ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // Runs on every bind, so a recycled row replaces the previous owner's avatar;
        // placeholder_user_image is passed as the placeholder for the load.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
