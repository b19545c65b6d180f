/*
 * Uses the violet layouts for the any-staff row and the staff rows, the same ones its base picks,
 * and inherits all other behaviour.
 */
package com.ralvevex.app13351.recycler.adapter.booking.staff

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController

class VioletBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }
}
