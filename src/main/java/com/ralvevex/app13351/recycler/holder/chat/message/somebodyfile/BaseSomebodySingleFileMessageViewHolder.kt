/*
 * Fills another member's file message and wires its taps. bind shapes the bubble for the given
 * BackgroundType, tints it with the template's colour, loads the avatar and shows the attachment
 * name and time. It sets the listeners for this message last. The two shown subclasses add
 * nothing, so only their layouts differ.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile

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
import com.ralvevex.app13351.util.downloadUrl
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.fileUrl
import com.ralvevex.app13351.util.getDefaultTime
import com.ralvevex.app13351.util.setupMessageBackground

/**
 * Single-file message from another member: avatar, file name and send time. A tap on the message
 * downloads the file, a tap on a client's avatar opens the profile.
 */
abstract class BaseSomebodySingleFileMessageViewHolder(root: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // Runs before colorizeDrawable, which tints messageView.background as it stands after this
        // call.
        setupMessageBackground(menuController, messageBackgroundType, messageView, false)
        messageView.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
        // Left blank when the message has no attachment.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        messageDateTv.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    /**
     * Called on every bind, so the new listeners replace those of the previous message and act on
     * this model.
     */
    private fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            // Passes the display name and a URL built from the stored file name to downloadUrl.
            downloadUrl(menuController, firstAttachment?.displayName, firstAttachment?.fileName!!.fileUrl())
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
