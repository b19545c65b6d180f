/*
 * Base holder for a service row on the booking confirmation list. It finds the name, price, date
 * and time views that subclasses fill, and bind writes only the start–end time range. Subclasses
 * override bind and call super first, so the time is set before the other views.
 */
package com.ralvevex.app13351.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.util.getBookingConfirmServiceTime
import com.ralvevex.app13351.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(protected val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end time is the start plus the duration in minutes: a 10:00 start with a duration of
        // 45 gives 10:45.
        val endDate = startDate.plusMinutes(service.duration)
        timeView.text = getBookingConfirmServiceTime(startDate, endDate)
    }
}
