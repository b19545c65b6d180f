/*
 * Supplies the violet-styled rows for the selectable booking time list and adds one step after the
 * shared binding: it hides the divider above the first row and the divider below the last one, so
 * the list has no edge lines at its ends.
 */
package com.ralvevex.app13351.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app13351.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (CalendarItem, Int) -> Unit
) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_time_violet, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return VioletBookingTimeViewHolder(view, timeFormat)
    }

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        // The base binding runs first, so the item, the selected flag and the click handler are
        // set before the dividers are adjusted.
        super.onBindViewHolder(holder, position)
        if (holder is VioletBookingTimeViewHolder) {
            // With 3 items, row 0 hides its top divider and row 2 hides its bottom divider. A
            // single item matches both checks and hides both dividers.
            if (position == 0) {
                holder.dividerTop.visibility = View.INVISIBLE
            }
            if (position == itemCount - 1) {
                holder.dividerBottom.visibility = View.INVISIBLE
            }
        }
    }
}
