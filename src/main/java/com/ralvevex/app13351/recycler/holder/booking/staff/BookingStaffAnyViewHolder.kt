/*
 * Holder for the staff row that has no staff data; beyond the base selection marker it only tints
 * its image with the brand colour.
 */
package com.ralvevex.app13351.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    /**
     * The tint is applied once, at construction, so a later brandColor change reaches only holders
     * created afterwards.
     */
    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
