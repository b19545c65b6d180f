/*
 * Uses the blueberry layouts for the any-staff row and the staff rows, and keeps its base's
 * shifted list, click handling and first-row start selection.
 */
package com.ralvevex.app13351.recycler.adapter.booking.staff

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController

class BlueberryBookingStaffAdapter(menuController: MenuController, onBookingStaffItemClickListener: (Int, Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_booking_staff_any_blueberry
        } else R.layout.item_booking_staff_blueberry
    }
}
