/*
 * Selectable date row that overwrites the base's short day-of-week with the full name and shows
 * the day of month as digits.
 */
package com.ralvevex.app13351.recycler.holder.booking.date

import android.view.View
import org.joda.time.LocalDateTime

class VioletBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dayOfWeekView.text = date.dayOfWeek().asText
        dateView.text = "${date.dayOfMonth}"
    }
}
