/*
 * Supplies photo views for a list of GeekFile items backed by ArrayAdapter. A view is reused
 * through the holder stored in its tag. The adapter records which holder shows each position, so
 * callers can look up a bound view by index. Video files get a play overlay drawn over the image.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.file.geekFile.isVideoFile
import com.ralvevex.app13351.util.extension.android.inflate
import com.ralvevex.app13351.util.extension.android.visibleIf

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) :
    ArrayAdapter<GeekFile>(context, 0) {

    // Holders are recorded under the position they were last bound to. Recycled views are
    // re-keyed to their new position.
    private val viewHolders = mutableMapOf<Int, ViewHolder>()

    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        val holder =
            if (contentView != null) {
                // A recycled view is expected to carry the holder set in its tag when it was
                // inflated, so the cast depends on every view coming from this adapter.
                contentView.tag as ViewHolder
            } else {
                val view = parent.inflate(R.layout.item_violet_product_photo)
                ViewHolder(view, menuController).apply {
                    view.tag = this
                }
            }
        // Removing by value first keeps the holder from staying under its old key as well; a
        // holder moved from position 3 to 7 is then found only under 7.
        viewHolders.values.remove(holder)
        viewHolders[position] = holder

        item?.let { holder.bind(item) }
        return holder.itemView
    }

    // Returns null for any position that has no view currently bound to it.
    fun getView(position: Int) = viewHolders[position]?.itemView

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            itemView.findViewById<View>(R.id.playOverlayView).visibleIf(geekFile.isVideoFile())

            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                geekFile.imageName,
                R.drawable.ic_violet_big_placeholder,
                itemView.findViewById<ImageView>(R.id.violetProductPhotoIv)
            )
        }
    }
}
