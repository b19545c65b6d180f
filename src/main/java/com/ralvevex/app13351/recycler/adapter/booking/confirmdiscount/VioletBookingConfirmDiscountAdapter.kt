/*
 * Lists booking services with the fixed violet confirm-discount row layout, giving each row's view
 * holder one service and the menu controller. Rows have no click handling here, and the only way
 * to fill the list is setData.
 */
package com.ralvevex.app13351.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    private val bookingServices = ArrayList<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder =
            VioletBookingConfirmDiscountViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_confirm_discount_violet, parent, false), menuController)

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount(): Int = bookingServices.size

    /**
     * The caller's elements are copied into this adapter's own list, so later changes to the
     * caller's list are not shown until setData runs again. Every row is redrawn.
     */
    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }
}
