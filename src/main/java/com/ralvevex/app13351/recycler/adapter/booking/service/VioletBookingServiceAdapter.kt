/*
 * Supplies rows for booking services using the violet layout and a matching holder that receives
 * the menu controller. Everything else, including replacing the list, tracking the single
 * highlighted row and forwarding row taps to the constructor lambda, comes from the base adapter.
 */
package com.ralvevex.app13351.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(private val menuController: MenuController,
        onBookingServiceItemClickListener: (bookingService: BookingService, position: Int) -> Unit)
        : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(view, menuController)
    }
}
