/*
 * Base for a booking-date row: it looks up the day-of-week and date text views lazily, and bind
 * fills only the short day-of-week name, leaving the date text to subclasses.
 */
package com.ralvevex.app13351.recycler.holder.booking.date

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    protected val dayOfWeekView: TextView by view(R.id.day_of_week)
    protected val dateView: TextView by view(R.id.date)

    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }
}
