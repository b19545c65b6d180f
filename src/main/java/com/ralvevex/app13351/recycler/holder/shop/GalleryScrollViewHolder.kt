/*
 * Binds one square gallery thumbnail. It sizes the frame to mediaFileDimension, shrinks the inner
 * card to 90 percent of that, loads the image, and animates the card to fill the frame when
 * selected. Tapping the image opens the full-screen gallery over all attachments, starting at this
 * position.
 */
package com.ralvevex.app13351.recycler.holder.shop

import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.adapter.ToGeekFileConverter
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.serverattachment.isVideo
import com.ralvevex.app13351.util.extension.android.visibleIf

import android.view.View

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val frameContainer: FrameLayout = itemView.findViewById(R.id.frame_container)
    private val card: CardView = itemView.findViewById(R.id.card)
    private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)

    fun bind(
        position: Int,
        imageName: String?,
        menuController: MenuController,
        mediaFileDimension: Int,
        attachments: MutableList<ServerAttachment>,
        isSelected: Boolean
    ) {
        // position must be a valid index into attachments; the play icon appears only for video
        // attachments.
        playBtn.visibleIf(attachments[position].isVideo())

        frameContainer.layoutParams.apply {
            height = mediaFileDimension
            width = mediaFileDimension
        }

        val cardSize = (mediaFileDimension * CARD_SCALE_RATIO)

        // The pivot sits at the bottom centre, so scaling grows the card upward. Example: a
        // dimension of 200 gives a cardSize of 180 and a pivot at (90, 180).
        card.pivotX = (cardSize / 2).toFloat()
        card.pivotY = cardSize.toFloat()
        card.layoutParams.apply {
            height = cardSize.toInt()
            width = cardSize.toInt()
        }

        menuController.imageDownloader.downloadArtyGeekImage(
            target = image,
            imageName = imageName,
            placeholderId = R.drawable.image_placeholder
        )

        if (isSelected) {
            // Scaling by 1/0.9 brings the 180 card back to about 200, filling the frame;
            // unselected cards stay at 180 and half transparent.
            card.animate()
                .scaleX(1f / CARD_SCALE_RATIO)
                .scaleY(1f / CARD_SCALE_RATIO)
                .alpha(1f)
                .start()
        } else {
            card.animate().scaleX(1f).scaleY(1f).alpha(0.5f).start()
        }

        image.setOnClickListener {
            menuController.navigationController
                .goFullScreenGallery(image, ToGeekFileConverter().convert(attachments), position)
        }
    }

    companion object {
        private const val CARD_SCALE_RATIO = 0.9f
    }
}
