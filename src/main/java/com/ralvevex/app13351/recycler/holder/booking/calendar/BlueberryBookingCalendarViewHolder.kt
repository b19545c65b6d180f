/*
 * Draws one booking-calendar day cell. A selection marker shows only for the selected day, and the
 * cell's background tells free days apart from busy ones.
 */
package com.ralvevex.app13351.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class BlueberryBookingCalendarViewHolder(private val root: View) :
    RecyclerView.ViewHolder(root) {

    /**
     * The view is found through the project's view(...) delegate from the id.
     */
    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        // The marker's visibility follows isSelected on every bind, so a recycled cell never keeps
        // an old selection.
        selectedDayView.visibleIf(isSelected)
        // Both branches set the background. A recycled busy-day cell must not keep its red on a
        // free day.
        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
}
