/*
 * Extends the base location holder with a map preview image and a remove button. bind first runs
 * the base binding, then tints the container and loads the map picture. The remove listener is
 * added after the base listeners.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.util.getGoogleMapLink
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

class BlueberryMyLocationMessageViewHolder(root: View, menuController: MenuController, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyLocationMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val mapIv: ImageView = root.findViewById(R.id.my_location_msg_map)
    private val removeMessageBtn: View = root.findViewById(R.id.remove_message_button)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Runs after super.bind, so the brand tint is applied to whatever background
        // setupMessageBackground left on the container.
        messageContainer.background.colorizeDrawable(menuController.brandColor)
        // Set before any download starts, so a recycled row never shows the previous message's
        // map; with a null location the placeholder stays.
        mapIv.setImageResource(R.drawable.image_placeholder)
        model.location?.let {
            val googleMapLink = it.getGoogleMapLink()
            menuController.imageDownloader.downloadSimpleImage(googleMapLink, R.drawable.image_placeholder, mapIv)
        }
    }

    override fun setListeners(chatMessage: ChatMessage) {
        super.setListeners(chatMessage)
        // adapterPosition is read when the click happens, not at bind time, so it follows later
        // inserts and removals; it can be RecyclerView.NO_POSITION if the holder is no longer
        // bound.
        removeMessageBtn.setOnClickListener { onMessageItemClicked.removeMessage(chatMessage, adapterPosition) }
    }
}
