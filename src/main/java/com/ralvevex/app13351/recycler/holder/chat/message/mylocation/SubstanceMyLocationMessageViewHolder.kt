/*
 * Extends the base location holder with the owner's avatar and a location icon tinted with the
 * brand colour on every bind.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

class SubstanceMyLocationMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // owner is dereferenced directly, so every bound message must carry one. Its imageName is
        // loaded into userLogo, with placeholder_user_image passed as the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Tints the icon's current drawable each time a message is bound.
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
