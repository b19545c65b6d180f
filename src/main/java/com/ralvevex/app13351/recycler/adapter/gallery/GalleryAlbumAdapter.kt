/*
 * Keeps a list of gallery albums and shows each through a holder whose layout comes from the
 * gallery template. Callers load data page by page through updateList, which either replaces or
 * extends the list and hands it back for inspection.
 */
package com.ralvevex.app13351.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(menuController: MenuController) : RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items = mutableListOf<Album>()
    private val menuController: MenuController = menuController
    /**
     * This value is read once at construction, so a later template change on the controller does
     * not reach this adapter's layout choice.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * When pagination is false the old albums are dropped first; when it is true they are kept, so
     * 20 shown plus 10 new gives 30. In both cases every row is redrawn. The returned list is the
     * adapter's own backing list, not a copy.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        items.also {
            if (!pagination) {
                it.clear()
            }
            it.addAll(albums)
            notifyDataSetChanged()
        }
        return items
    }

    fun isEmpty() = items.isEmptyOrNullCollection()

}
