/*
 * Binds an outgoing chat message carrying one image to its row views. bind shows the loader while
 * uploading and then takes one of two paths. A local attachmentModel is shown straight from its
 * fileUri; otherwise the first attachment is downloaded by file name. Both paths end by filling
 * the date/status area and calling setListeners, which subclasses extend after calling super.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder constructor(root: View,
                                                              protected val menuController: MenuController,
                                                              protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) :
        RecyclerView.ViewHolder(root) {

    /**
     * The non-null assertions make construction fail at once if the inflated layout lacks any of
     * these four views.
     */
    protected val messageIv = root.findViewById<SelectableRoundedImageView>(R.id.image_message)!!
    protected val messageDateTv = root.findViewById<TextView>(R.id.message_date)!!
    protected val retryBtn = root.findViewById<ImageView>(R.id.retry_button)!!
    protected val loadingView: View = root.findViewById<View>(R.id.image_loader_placeholder)!!

    @CallSuper
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        loadingView.visibleIf(isUploading)
        // When attachmentModel is set, the image comes from its fileUri and the early return skips
        // the download below. Status and listeners are set inside this block because of that
        // return.
        model.attachmentModel?.let { attachment ->
            messageIv.setImageURI(attachment.fileUri)
            ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
            setListeners(model)
            return
        }
        // With no attachmentModel and no first attachment, no image request is made, but status
        // and listeners are still set below.
        getFirstAttachment(model)?.let { attachment ->
            menuController.imageDownloader.downloadArtyGeekImage(messageIv, attachment.fileName, R.drawable.image_placeholder)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    @CallSuper
    protected open fun setListeners(model: ChatMessage) {
        // The file name is looked up only when the image is tapped. A message with no first
        // attachment throws NullPointerException at that point, including one shown through the
        // local attachmentModel path.
        messageIv.setOnClickListener {
            menuController.navigationController.goImageFullScreen(messageIv,
                    getFirstAttachment(model)?.fileName ?: throw NullPointerException())
        }
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
