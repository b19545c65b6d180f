/*
 * Binds one thumbnail cell in an album grid. It loads the file's preview image, resized when a
 * cell size is supplied, shows a play badge for video and URL items, and reports taps by adapter
 * position.
 */
package com.ralvevex.app13351.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.component.network.ImageDownloader
import com.ralvevex.app13351.model.gallery.AlbumFileType
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.gallery.albumfile.previewImage
import com.ralvevex.app13351.util.extension.android.visibleIf

class GalleryPhotoHolder(val root: View,
                         private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (position: Int) -> Unit)
    : RecyclerView.ViewHolder(root) {

    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play = root.findViewById<ImageView>(R.id.play)

    fun bind(albumFile: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        // Only the height is copied onto the cell, while both dimensions size the download; for
        // example, 300×300 gives a row 300 tall and a 300×300 image request.
        if (itemSize != null) {
            root.layoutParams.height = itemSize.height
            imageDownloader.downloadResizedArtyGeekImage(
                    previewImage(albumFile),
                    R.drawable.image_placeholder,
                    itemSize.width,
                    itemSize.height,
                    imageView)
        } else {
            // Without a size, the preview loads at the downloader's default size.
            imageDownloader.downloadArtyGeekImage(imageView, previewImage(albumFile), R.drawable.image_placeholder)
        }
        play.visibleIf(albumFile.type == AlbumFileType.VIDEO || albumFile.type == AlbumFileType.URL)
        // The position is read when the tap happens, not at bind time, so it follows later moves;
        // RecyclerView can return NO_POSITION (-1) for an item being removed.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        // This matches the transition name that GalleryPagerViewHolder sets on the full image.
        imageView.transitionName = previewImage(albumFile)
    }
}
