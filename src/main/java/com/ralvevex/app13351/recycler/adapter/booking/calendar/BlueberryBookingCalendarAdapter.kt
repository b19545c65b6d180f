/*
 * Shows calendar items as booking cells, keeps at most one selected position, and reports clicks
 * on free items to a listener. setCalendarItems replaces the data, while addCalendarItems appends
 * to it. The selection changes only through selectItem and unSelectAll, which redraw the affected
 * cells so that bind can highlight the right one.
 */
package com.ralvevex.app13351.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
        private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener
) : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    /**
     * The index of the highlighted item, or -1 when nothing is selected; each bind compares its
     * position against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Clicks on items that are not free are ignored; for a free item, the listener gets
            // both the item and its position.
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both the new cell and the old one are marked for redraw before the index is stored. For
     * example, moving from 2 to 5 refreshes cells 5 and 2, and bind then highlights only 5.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
