/*
 * Staff adapter with no any-staff row, where each position maps straight to bookingStaffs. Every
 * row uses the substance layout with the default holder, and nothing is selected at start. A click
 * reports the staff id and position to the listener.
 */
package com.ralvevex.app13351.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app13351.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * -1 matches no position, so no row is highlighted until selectItem is called.
     */
    override var lastSelectedPosition = ANY_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is ignored because every row uses this one layout.
        return layoutInflater.inflate(R.layout.item_booking_staff_substance, parent, false).let {
            BookingStaffDefaultViewHolder(it, menuController)
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener(bookingStaffs[position].id, position)
        }
    }

    override fun getItemCount(): Int = bookingStaffs.size
}
