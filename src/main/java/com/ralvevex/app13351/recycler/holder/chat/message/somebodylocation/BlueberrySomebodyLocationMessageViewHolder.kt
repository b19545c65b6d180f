/*
 * Extends the base location row with a map image, loaded from a link built from the message's
 * location after the shared binding is done.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.getGoogleMapLink

/**
 * Adds the map preview of the location, as the blueberry row of the user's own location does.
 */
class BlueberrySomebodyLocationMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Reset to the placeholder first, so a recycled row never shows the previous message's
        // map, either while the new map loads or when this message has no location.
        mapIv.setImageResource(R.drawable.image_placeholder)
        model.location?.let {
            menuController.imageDownloader.downloadSimpleImage(it.getGoogleMapLink(), R.drawable.image_placeholder, mapIv)
        }
    }
}
