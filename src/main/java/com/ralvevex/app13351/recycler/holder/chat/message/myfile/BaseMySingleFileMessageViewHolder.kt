/*
 * Base for rows showing a single file message sent by the current user. bind styles the bubble and
 * shows the first attachment's display name. It then lets ChatMessageStatusHelper fill in the date
 * and retry state, and finally calls setListeners. Subclasses override both methods and call super
 * first to add their own views and handlers.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13351.util.downloadUrl
import com.ralvevex.app13351.util.fileUrl
import com.ralvevex.app13351.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(root: View,
                                                 protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType, messageView, true)
        // With no attachment, the ?. call yields null, so the name label is given null text.
        fileNameTv.text = model.getFirstAttachment()?.displayName
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    protected open fun setListeners(model: ChatMessage) {
        // Tapping the bubble starts a download, passing the attachment's display name and the URL
        // built from its stored file name.
        messageView.setOnClickListener {
            val firstAttachment = model.getFirstAttachment()
            downloadUrl(menuController, firstAttachment?.displayName, firstAttachment?.fileName!!.fileUrl())
        }
        // Retry hands the whole model back through the adapter's callback.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
