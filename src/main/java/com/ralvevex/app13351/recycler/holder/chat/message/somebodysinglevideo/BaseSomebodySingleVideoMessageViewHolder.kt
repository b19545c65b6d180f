/*
 * Binds a chat message holding one video into a recycled row, showing the owner's avatar, the
 * first attachment's thumbnail and the send time. Subclasses override bind to style the preview
 * before or after calling the base bind. The base bind loads both images through menuController's
 * image downloader and installs click handlers that open the video full screen or, for client
 * members, the owner's profile.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysinglevideo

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
import com.ralvevex.app13351.util.getDefaultTime
import com.joooonho.SelectableRoundedImageView

abstract class BaseSomebodySingleVideoMessageViewHolder(root: View,
                                                        protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    /**
     * Views are looked up once at construction and reused for every model this holder is later
     * bound to.
     */
    protected val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    protected val videoContainer = root.findViewById<View>(R.id.preview_placeholder)
    protected val imageMessage = root.findViewById<SelectableRoundedImageView>(R.id.image_message)
    protected val messageDate = root.findViewById<TextView>(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // A message without attachments passes a null thumbnail along with the placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(imageMessage, model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)

        messageDate.text = model.createdOn.getDefaultTime()

        setListeners(model)
    }

    /**
     * Listeners are set on every bind and replace the previous model's, so each click acts on the
     * message currently shown.
     */
    private fun setListeners(model: ChatMessage) {
        imageMessage.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            menuController.navigationController.goVideoFullScreen(imageMessage, firstAttachment?.thumbnail, firstAttachment?.fileName!!)
        }
        userLogo.setOnClickListener {
            // Only client members' profiles can be opened
            if (model.owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(model.owner.id)
            }
        }
    }
}
