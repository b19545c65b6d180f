/*
 * Section holder that shows an optional preview image with a video badge and opens a full-screen
 * gallery when the image is tapped.
 */
package com.ralvevex.app13351.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.adapter.ToGeekFileConverter
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController) :
        BaseSectionViewHolder(itemView, menuController) {
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    internal val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val imagePreview = sectionItem.imagePreview
        // A null or empty preview hides the whole image card, and attachments are not converted.
        if (!imagePreview.isNullOrEmpty()) {
            val geekFiles = ToGeekFileConverter().convert(sectionItem.attachments)
            // Only the first converted attachment decides the badge. An empty list gives null, so
            // the badge is hidden.
            when (geekFiles.firstOrNull()?.type) {
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> videoIcon.visible()
                else -> videoIcon.gone()
            }
            multiSectionImageCv.visible()
            multiSectionIv.apply {
                visible()
                // The gallery gets every converted file and always starts at index 0.
                setOnClickListener { menuController.navigationController.goFullScreenGallery(multiSectionIv, geekFiles, 0) }
            }
            // The preview name, not the attachment list, is what loads into the image view.
            menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, imagePreview)
        } else {
            multiSectionImageCv.gone()
        }
    }
}
