/*
 * Binds a chat row for a message the current user sent that carries one video attachment. bind
 * picks the play or loading icon, then loads or clears the thumbnail. It lets
 * ChatMessageStatusHelper fill the date and retry views, and ends by calling setListeners.
 * Subclasses extend bind and setListeners, calling super first. Click handlers are set again on
 * each bind, so they capture the message the row now shows.
 */
package com.ralvevex.app13351.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.chat.room.BackgroundType
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View,
                                                  protected val menuController: MenuController,
                                                  protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    /**
     * Child indices of loading_view_flipper: child 0 shows while the message is not uploading, and
     * child 1 shows while it is.
     */
    companion object {
        private val PLAY_CHILD = 0
        private val LOADING_CHILD = 1
    }

    protected val messageIv : SelectableRoundedImageView = root.findViewById(R.id.image_message)
    private val retryBtn : ImageView = root.findViewById(R.id.retry_button)
    protected val messageDateTv : TextView = root.findViewById(R.id.message_date)
    private val loadingVf : ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // Set on every bind because holders are recycled; for example, isUploading = true shows
        // child 1, and false restores child 0.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD
        // A thumbnail is fetched only when attachmentModel is null and server attachments exist;
        // otherwise the image is cleared, so a recycled row does not keep an earlier message's
        // picture.
        if (model.attachmentModel == null && model.attachments != null) {
            menuController.imageDownloader.downloadArtyGeekImage(messageIv,
                    model.getFirstAttachment()?.thumbnail, R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    /**
     * Subclasses override this, call super, and then add handlers for their own views.
     */
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            val serverAttachmentType = model.attachments?.firstOrNull()?.type
            // A YouTube attachment opens through ACTION_VIEW, with the first attachment's fileName
            // parsed as the URI. Any other type goes to the full-screen player, which gets the
            // thumbnail and the fileName, or the url when fileName is null.
            if (serverAttachmentType == ServerAttachmentType.YOUTUBE) {
                messageDateTv.context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(model.getFirstAttachment()?.fileName)))
            } else {
                menuController.navigationController.goVideoFullScreen(messageIv, model.getFirstAttachment()?.thumbnail,
                        model.getFirstAttachment()?.fileName ?: model.getFirstAttachment()?.url ?:
                        throw NullPointerException())
            }
        }
        // Retry is handed to the adapter callback together with the bound message.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
