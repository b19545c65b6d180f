/*
 * Binds one Staff to a row: it sets the selection marker through the base class, loads the staff
 * image or a placeholder, and shows the name.
 */
package com.ralvevex.app13351.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.Staff
import com.ralvevex.app13351.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View,
                                    private val menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    /**
     * This overload is the one callers use for staff rows, and it runs the base bind(isSelected)
     * first.
     */
    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)

        val image = staff.image
        // Null and empty strings both get the local user placeholder; otherwise the downloader
        // gets the string with image_placeholder as its own placeholder.
        if (!image.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image!!, R.drawable.image_placeholder)
        } else {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
