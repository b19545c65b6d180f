package com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

/**
 * Shows a brand-tinted location icon and no map preview, as the substance row of the user's own
 * location does.
 */
class SubstanceSomebodyLocationMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodyLocationMessageViewHolder(root, menuController) {

    private val locationIcon: ImageView = root.findViewById(R.id.location_icon)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        locationIcon.drawable.colorizeDrawable(menuController.brandColor)
    }
}
