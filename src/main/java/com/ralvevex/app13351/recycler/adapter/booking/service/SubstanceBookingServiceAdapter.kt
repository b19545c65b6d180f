/*
 * Supplies rows for booking services using the substance layout and its own holder type, with the
 * menu controller passed to every holder. The list contents, highlighted row and row taps are all
 * managed by the base adapter, which receives the click lambda unchanged.
 */
package com.ralvevex.app13351.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
        onBookingServiceItemClickListener: (bookingService: BookingService, position: Int) -> Unit)
        : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_substance, parent, false)
        return SubstanceBookingServiceViewHolder(view, menuController)
    }
}
