/*
 * Time holder that extends the base bind with a book label, shown only when the slot is
 * unselected, and a selector icon swapped between selected and unselected drawables.
 */
package com.ralvevex.app13351.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.util.extension.android.visibleIf

class VioletBookingTimeViewHolder(root: View,
                                      timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * Both dividers are public and bind never touches them, so their state is left to the code
     * that holds this holder.
     */
    val dividerTop = root.findViewById<View>(R.id.dividerTop)
    val dividerBottom = root.findViewById<View>(R.id.dividerBottom)
    private val selectorView = root.findViewById<ImageView>(R.id.selector_view)
    private val bookLabel = root.findViewById<TextView>(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // The base call runs first to set the time text and overlay, and the extra views then
        // follow the same isSelected flag.
        super.bind(baseCalendarItem, isSelected)

        bookLabel.visibleIf(isSelected.not())
        @DrawableRes val resid = if (isSelected) R.drawable.ic_payment_method_selected_violet else R.drawable.ic_payment_method_unselected_violet
        selectorView.setImageResource(resid)
    }
}
