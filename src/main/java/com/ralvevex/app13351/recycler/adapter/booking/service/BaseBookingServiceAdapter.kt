/*
 * Holds the shared list, single-selection state and row-click wiring for booking service lists,
 * leaving only onCreateViewHolder to subclasses, which choose the layout and holder type. Callers
 * replace the data with setBookingServices, react to taps through the constructor lambda, and move
 * or clear the highlight with selectItem and unSelectAll.
 */
package com.ralvevex.app13351.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(
        private val onBookingServiceItemClickListener: (bookingService: BookingService, position: Int) -> Unit)
        : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices: MutableList<BookingService> = mutableListOf()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        // The second argument is true for at most one row, the one matching lastSelectedPosition.
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingServiceItemClickListener.invoke(bookingServices[position], position)
        }
    }

    override fun getItemCount(): Int {
        return bookingServices.size
    }

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        // Resetting to -1 means no position matches in onBindViewHolder.
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
