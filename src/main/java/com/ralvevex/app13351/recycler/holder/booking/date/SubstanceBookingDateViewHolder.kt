/*
 * Selectable date row whose date text comes from getMonthDay, after the base has set the
 * day-of-week and the selection marker.
 */
package com.ralvevex.app13351.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app13351.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }

}
