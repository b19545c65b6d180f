/*
 * Shows up to four attachment images in fixed slots and hides slots with no attachment. Each shown
 * image is loaded through the menu controller and opens the full-screen gallery on tap.
 * setMenuController must run before setAttachments, since the lateinit controller is read there.
 */
package com.ralvevex.app13351.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.adapter.ToGeekFileConverter
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.inflateAndAttach
import com.ralvevex.app13351.util.extension.android.visible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var menuController: MenuController

    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
                findViewById(R.id.imageView0),
                findViewById(R.id.imageView1),
                findViewById(R.id.imageView2),
                findViewById(R.id.imageView3)
        )
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        if (attachments.size < 0 || attachments.size > 8) {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }

        // Slot i shows attachment i; getOrNull gives null past the list's end, so two attachments
        // show slots 0 and 1 and hide 2 and 3.
        imageViews.forEachIndexed { i, imageView ->
            val item = attachments.getOrNull(i)
            if (item != null) {
                imageView.visible()
                menuController.imageDownloader.downloadArtyGeekImage(imageView, getRelevantImage(item), R.drawable.image_placeholder)
                imageView.setOnClickListener {
                    // The whole list is converted on each tap, so the gallery can page through
                    // every attachment, not only those with a slot.
                    menuController.navigationController.goFullScreenGallery(imageView, ToGeekFileConverter().convert(attachments), i)
                }
            } else {
                imageView.gone()
            }
        }
    }

    private fun getRelevantImage(item: ServerAttachment) =
            if (item.type == ServerAttachmentType.VIDEO || item.type == ServerAttachmentType.YOUTUBE)
                item.thumbnail
            else
                item.fileName
}
