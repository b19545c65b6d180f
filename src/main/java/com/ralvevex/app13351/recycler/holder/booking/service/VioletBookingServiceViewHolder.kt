/*
 * Binds a booking-service row by letting the base class bind first, then putting the duration and
 * the price into two separate text views.
 */
package com.ralvevex.app13351.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View, menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val durationView: TextView = root.findViewById(R.id.booking_service_duration)
    private val priceView: TextView = root.findViewById(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = getFormattedDuration()
        // The price text is written even when it is empty, so the view stays in place with nothing
        // in it.
        priceView.text = getFormattedPrice()
    }
}
