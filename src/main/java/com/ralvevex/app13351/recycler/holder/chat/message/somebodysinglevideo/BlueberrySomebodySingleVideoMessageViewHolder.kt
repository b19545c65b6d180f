/*
 * A bind variant that styles the preview image's background from the room's background type,
 * passing false, before the shared base binding loads images and sets listeners.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(root: View,
                                                    menuController: MenuController)
    : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
