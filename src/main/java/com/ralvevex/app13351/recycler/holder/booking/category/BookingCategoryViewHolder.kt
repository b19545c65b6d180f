/*
 * Shows one booking category: its title, and either its downloaded image or a placeholder. The
 * image is loaded through the image downloader of the MenuController passed in, and only when the
 * category has an image path.
 */
package com.ralvevex.app13351.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.BookingCategory
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class BookingCategoryViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * These views come from the project's view(...) delegate using the layout ids.
     */
    private val titleView by view<TextView>(R.id.booking_category_title)
    private val imageView by view<ImageView>(R.id.booking_category_image)
    private val placeholderView by view<ImageView>(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.setText(bookingCategory.title)

        // This is true only for a non-null, non-empty path, so both null and "" count as no image.
        val hasImage = !bookingCategory.image.isNullOrEmpty()
        // The placeholder and the image view are shown in turn, so exactly one of them is visible:
        // for "" the placeholder shows and the image view is hidden.
        placeholderView.visibleIf(hasImage.not())
        imageView.visibleIf(hasImage)

        // No download is started without an image, which also keeps a null path from ever reaching
        // the downloader.
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
