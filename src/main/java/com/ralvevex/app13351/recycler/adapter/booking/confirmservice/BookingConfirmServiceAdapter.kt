/*
 * Shows the services of one calendar item, pairing each service with the time at the same index,
 * with view holders supplied by the booking template. setData must run before layout, because
 * getItemCount reads the lateinit calendar item.
 */
package com.ralvevex.app13351.recycler.adapter.booking.confirmservice

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

class BookingConfirmServiceAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder =
            menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        val service = calendarItem.services[position]
        // Expects times to be at least as long as services, since the row count comes from
        // services alone.
        holder.bind(service, calendarItem.times[position])
    }

    override fun getItemCount(): Int = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }

}
