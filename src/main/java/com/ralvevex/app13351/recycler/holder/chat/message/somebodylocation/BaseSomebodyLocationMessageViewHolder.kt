/*
 * Fills another member's location message and wires its taps. bind shapes and tints the bubble,
 * loads the avatar, shows the address and time, then sets the listeners. The map is not opened
 * here: a tap posts OpenMapEvent on the default EventBus for a registered subscriber to handle.
 * Subclasses add their own preview after super.bind.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.MemberType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.getDefaultTime
import com.ralvevex.app13351.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

/**
 * Location message from another member: avatar, address and send time. A tap on the message asks
 * the chat room to open the location in a map application; a tap on a client's avatar opens the
 * profile. Subclasses call super.bind first.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        // Tints messageContainer.background as the previous call leaves it, so these two calls
        // keep this order.
        messageContainer.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Left blank when the message has no location.
        addressTv.text = model.location?.address
        messageDateTv.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        messageContainer.setOnClickListener {
            // Posts nothing when the location or its coordinates are null, so such a tap is
            // ignored.
            model.location?.coordinates?.let { EventBus.getDefault().post(OpenMapEvent(it)) }
        }
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only client owners open a profile; taps on other members' avatars do nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
