/*
 * Shows album files through photo holders, and can give each item its own precomputed layout size.
 * setItems is the only way to load data. It first checks that the size list, when one is given,
 * matches the file list one-to-one, then replaces both. A tap on an item reports its position
 * through the lambda given at construction.
 */
package com.ralvevex.app13351.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(private val menuController: MenuController,
                          private val onItemClickListener: (Int) -> Unit)
    : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles = mutableListOf<AlbumFile>()
    /**
     * Matches albumFiles index by index. When it is null, every holder is bound with a null size.
     */
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override fun getItemCount(): Int {
        return albumFiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                menuController.galleryTemplate.getFileLayoutId(), parent, false)
        return GalleryPhotoHolder(view, menuController.imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        // The size at the same index is passed here, which is why setItems rejects lists of
        // unequal length.
        holder.bind(albumFiles[position], itemSizes?.get(position))
    }

    override fun getItemId(position: Int): Long {
        return albumFiles[position].id.toLong()
    }

    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        // Validation runs before any state changes, so on a mismatch the exception leaves the old
        // files and sizes in place.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes
        // The old count is captured before clearing so the removal notice covers exactly the rows
        // that were shown. Replacing 12 files with 8 reports 12 removed, then 8 inserted.
        val curListSize = this.albumFiles.size
        this.albumFiles.also {
            it.clear()
            it.addAll(albumFiles)
            notifyItemRangeRemoved(0, curListSize)
            notifyItemRangeInserted(0, albumFiles.size)
        }
    }

    /**
     * A null size list always passes. Otherwise both lists must have the same length.
     */
    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<ViewGroup.LayoutParams>?) {
        itemSizes?.let {
            if(albumFiles.size != itemSizes.size) {
                throw IllegalArgumentException("itemSizes.size=${itemSizes.size}" +
                        " must be the same as albumFiles.size=${albumFiles.size}")
            }
        }
    }

}
