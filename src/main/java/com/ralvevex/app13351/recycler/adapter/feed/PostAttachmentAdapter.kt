/*
 * Shows a list of post attachments in a RecyclerView, with one holder per attachment. Each row's
 * layout is taken from the feed template of the menu controller. The crop and delete listeners
 * pass unchanged into each holder, so clicks travel from the holder back to whoever built the
 * adapter. The adapter offers no way to change its list.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.file.FeedAttachment
import com.ralvevex.app13351.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13351.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(
    private val attachments: List<FeedAttachment>,
    private val menuController: MenuController,
    private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener)
    : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    /**
     * The delete callback receives the whole FeedAttachment, while the crop callback receives only
     * an AttachmentModel.
     */
    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }

    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout resource is read from the template on every creation, so a template change
        // affects only holders created after it.
        val view = LayoutInflater.from(parent.context).inflate(menuController.feedTemplate.
                getNewPostAttachmentLayoutRes(), parent, false)
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener,
                onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun getItemCount() = attachments.size

}
