/*
 * Shows an incoming chat message that has one image attachment: the sender's avatar, the image and
 * the send time. bind loads both images through the menu controller's image downloader, each with
 * its own placeholder, then sets the time and the click handlers. Subclasses style the image or
 * its container before or after calling super.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodysingleimage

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

abstract class BaseSomebodySingleImageMessageViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val imageView: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDate: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        imageDownloader.downloadArtyGeekImage(imageView, model.getFirstAttachment()?.fileName, R.drawable.image_placeholder)

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT members open a profile; a tap on the avatar of any other member type
            // does nothing.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
        imageView.setOnClickListener {
            // The first attachment is looked up again when the image is tapped. A missing
            // attachment or file name makes the !! throw here, while bind hands a null name to the
            // downloader.
            menuController.navigationController.goImageFullScreen(imageView, model.getFirstAttachment()?.fileName!!)
        }
    }
}
