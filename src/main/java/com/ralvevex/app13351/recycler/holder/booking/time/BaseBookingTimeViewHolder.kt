/*
 * Shared holder for time slots; it finds the time label and the selection overlay once, at
 * construction, and on bind shows the slot's first time in the given format and the overlay only
 * when the slot is selected.
 */
package com.ralvevex.app13351.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.util.extension.android.visibleIf

abstract class BaseBookingTimeViewHolder(root: View,
                                         private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView = root.findViewById<TextView>(R.id.time)
    private val selectedOverlayView = root.findViewById<View>(R.id.selectedOverlay)

    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown, and an empty list makes first() throw, so each
        // CalendarItem must carry at least one time.
        timeView.text = timeFormat.format(baseCalendarItem.times.first())
        selectedOverlayView.visibleIf(isSelected)
    }
}
