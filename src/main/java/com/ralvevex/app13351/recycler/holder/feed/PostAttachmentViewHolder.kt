/*
 * Shows one post attachment tile in a list. The tile shows either a local file picked for upload
 * or a file already on the server. bind stores the attachment, takes the local branch whenever a
 * local part exists and otherwise the server branch, then wires the remove button. Each branch
 * sets the crop, video marker, progress and upload-done overlay visibilities itself, because a
 * recycled holder keeps the view state of the item it showed before.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.file.FeedAttachment
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13351.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener) : RecyclerView.ViewHolder(root) {

    private lateinit var attachment: FeedAttachment
    val imageView: ImageView = root.findViewById(R.id.image)
    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    init {
        // The remove button is styled once per holder, not on every bind, since the holder is
        // reused across items.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        val localAttachment = attachment.localAttachment
        val serverAttachment = attachment.serverAttachment

        // Local data wins when both parts are present; if neither is set, no branch runs and the
        // views keep whatever the previous item left in them.
        if (localAttachment != null)
            bindLocalAttachment(localAttachment)
        else if (serverAttachment != null)
            bindServerAttachment(serverAttachment)

        // The listener is replaced on every bind, so a recycled holder deletes the attachment it
        // now shows and not an earlier one.
        removeBtn.setOnClickListener {
            onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment)
        }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Videos get no crop control; only the image branch below sets the crop click listener.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE

        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // The preview bitmap is made synchronously during bind from the local file's path,
            // with a null path replaced before the call.
            val thumbnail = getThumbnailFromVideo(localAttachment.fileUri.path ?: "")
            imageView.setImageBitmap(thumbnail)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            cropView.setOnClickListener {
                onCropListener.onAttachmentCropClicked(localAttachment)
            }
        }

        // The spinner follows the upload flag and the overlay follows isUploadedFileExists, so
        // each is set independently and both show when both conditions hold.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // Server attachments are not croppable, and lines below hide the progress view and always
        // show the done overlay.
        cropView.visibility = View.GONE

        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // For video the server thumbnail name is loaded, and for images the file name itself;
            // both calls pass the same placeholder drawable.
            menuController.imageDownloader.downloadArtyGeekImage(imageView,
                    serverAttachment.thumbnail,
                    R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView,
                    serverAttachment.fileName,
                    R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }

        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }
}
