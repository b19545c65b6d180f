/*
 * Fills a booking-service row from BaseBookingServiceViewHolder with one combined
 * price-and-duration line, and shows a stroke view only when the row is selected.
 */
package com.ralvevex.app13351.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class SubstanceBookingServiceViewHolder(root: View, menuController: MenuController) :
    BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // An empty formatted price falls back to the duration alone. Otherwise the price comes
        // first, joined by a comma, so price P and duration D read "P, D".
        timePriceView.text =
            if (getFormattedPrice().isNotEmpty()) priceDurationString
            else getFormattedDuration()

        stroke.visibleIf(isSelected)
    }

    /**
     * This getter calls getFormattedPrice() again on every read, so bind formats a non-empty price
     * twice.
     */
    private val priceDurationString: String
        get() = "${getFormattedPrice()}, ${getFormattedDuration()}"
}
