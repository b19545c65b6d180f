/*
 * Staff adapter whose list begins with an extra "any staff" row at position 0, followed by the
 * staff entries shifted down by one, with position 0 selected at start. Subclasses pick the
 * layouts through getItemViewType. onCreateViewHolder maps each known layout to the any-row holder
 * or the default holder and rejects any other layout. Clicks report a staff id and the row
 * position to the listener.
 */
package com.ralvevex.app13351.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app13351.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app13351.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(menuController: MenuController, onBookingStaffItemClickListener: (Int, Int) -> Unit)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition = FIRST_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is the layout resource id itself, so it is inflated directly.
        return layoutInflater.inflate(viewType, parent, false).let {
            when (viewType) {
                R.layout.item_booking_staff_any_blueberry, R.layout.item_booking_staff_any_violet -> BookingStaffAnyViewHolder(it, menuController)
                R.layout.item_booking_staff_blueberry, R.layout.item_booking_staff_violet -> BookingStaffDefaultViewHolder(it, menuController)
                else -> throw IllegalArgumentException("View type is not supported")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        // Position 0 is the "any staff" item, so staff entries are shifted by one
        val staffId: Int
        if (position > 0) {
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
            staffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(lastSelectedPosition == position)
            staffId = ANY_SELECTED_POSITION
        }
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener(staffId, position)
        }
    }

    /**
     * One more than the staff count to make room for the any row, so an empty list still shows one
     * row.
     */
    override fun getItemCount(): Int = bookingStaffs.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_booking_staff_any_violet
        } else R.layout.item_booking_staff_violet
    }
}
