/*
 * Shared base for staff-choice adapters that holds the staff list and one selected position, whose
 * start value each subclass sets. setBookingStaffs replaces the list and redraws all rows, and
 * selectItem moves the highlight.
 */
package com.ralvevex.app13351.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.Staff
import com.ralvevex.app13351.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        protected val onBookingStaffItemClickListener: (Int, Int) -> Unit
)  : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {

        const val FIRST_SELECTED_POSITION = 0

        /**
         * Serves as a start position that matches no row, and as the id reported for the "any
         * staff" row.
         */
        const val ANY_SELECTED_POSITION = -1
    }

    protected val bookingStaffs = mutableListOf<Staff>()
    protected abstract var lastSelectedPosition: Int

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // Both the new and the previous row are redrawn, so on rebind the old one loses its
        // highlight and the new one gains it.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
