/*
 * Binds one album to a list row by showing its name, an optional photo count and a preview image,
 * and makes a tap open that album. The views come from delegated lookups, and the photo count is
 * nullable so layouts without that view simply skip it.
 */
package com.ralvevex.app13351.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.util.extension.android.optionalView
import com.ralvevex.app13351.util.extension.android.view

class GalleryAlbumViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)

    /**
     * This is found by id inside the item view, so it can differ from the view passed to the
     * constructor; bind uses this one for resources and for the click target.
     */
    val root: View by view(R.id.root)

    fun bind(album: Album) {
        title.text = album.name
        photosCount?.apply {
            // The plural form is chosen by itemsCount, which is also the format argument: 1 gives
            // the singular string, 5 the plural one.
            text = root.resources.getQuantityString(R.plurals.PHOTO,
                    album.itemsCount, album.itemsCount)
        }
        menuController.imageDownloader.downloadArtyGeekImage(albumImage, album.imageName,
                R.drawable.image_placeholder)
        // The listener is replaced on every bind, so a recycled row always opens the album it
        // currently shows.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }
}
