/*
 * Adds a selection marker to the base date row: bind lets the base fill the day-of-week text
 * first, then passes isSelected to visibleIf on the selected image.
 */
package com.ralvevex.app13351.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {
    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        selectedView.visibleIf(isSelected)
    }
}
