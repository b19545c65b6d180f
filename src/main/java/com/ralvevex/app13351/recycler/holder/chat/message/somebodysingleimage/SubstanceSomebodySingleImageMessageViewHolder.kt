/*
 * Substance variant of the incoming image row. It also looks up a container around the image and,
 * after the base bind, tints that container's background.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) : BaseSomebodySingleImageMessageViewHolder(root, menuController) {
    private val containerImageMessage: View = root.findViewById(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)

        val background = containerImageMessage.background
        // Uses the same template colour as the incoming audio bubble, so both kinds of incoming
        // message get the same tint.
        background.colorizeDrawable(
            menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        )
    }
}
