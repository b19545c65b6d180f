/*
 * Minimal time holder that shows a single LocalTime in the given TimeFormat; unlike the other time
 * holders it does not extend BaseBookingTimeViewHolder and has no CalendarItem or selection state.
 */
package com.ralvevex.app13351.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View,
                            private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
