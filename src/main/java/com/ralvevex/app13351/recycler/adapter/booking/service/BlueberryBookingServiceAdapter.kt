/*
 * Builds rows for booking services from the blueberry layout, reusing the base class's list,
 * selection and row-click handling. Unlike the other service adapters it also takes two more
 * callbacks, one for toggling an additional service by id and one for a next button, and hands
 * them straight to each holder it creates, so those events bypass the base class.
 */
package com.ralvevex.app13351.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter(
        private val menuController: MenuController,
        onBookingServiceItemClickListener: (bookingService: BookingService, position: Int) -> Unit,
        private val onAdditionalServiceItemClickListener: (additionalServiceId: Int, isSelected: Boolean) -> Unit,
        private val onBookingServiceNextButtonClickListener: (bookingService: BookingService) -> Unit)
        : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(view, menuController, onAdditionalServiceItemClickListener,
                onBookingServiceNextButtonClickListener)
    }
}
