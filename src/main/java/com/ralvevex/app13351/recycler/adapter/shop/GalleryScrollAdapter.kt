/*
 * Shows a strip of media attachments, one of them marked as selected. A video attachment shows its
 * thumbnail and any other attachment shows its file name. setMenuController must be called before
 * the first bind because menuController is lateinit, and setAttachments needs at least two
 * attachments. updateItemByPosition moves the selection and redraws the rows. resetState puts the
 * selection back on the first item without a redraw.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.serverattachment.isVideo
import com.ralvevex.app13351.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private var lastSelectedPosition = 0
    private lateinit var menuController: MenuController
    private val attachments = ArrayList<ServerAttachment>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))
    }

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        val mediaUrlStr = if (attachment.isVideo()) attachment.thumbnail else attachment.fileName
        holder.bind(position, mediaUrlStr, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount() = attachments.size

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // Null or a single attachment throws IllegalArgumentException, so the list is never
        // replaced with fewer than two items.
        if (attachments == null || attachments.size <= 1) {
            throw IllegalArgumentException("images must be not null and more than 1")
        }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        // Choosing the position that is already selected does nothing; any other position redraws
        // every row.
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
