/*
 * Row holder for one service within a booked appointment. It finds its four text views once at
 * construction, and bindModel fills them from an AppointmentService.
 */
package com.ralvevex.app13351.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.history.appointment.AppointmentService
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.getBookingConfirmServiceTime
import com.ralvevex.app13351.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    private val serviceNameWithDuration: TextView = root.findViewById(R.id.service_name_with_duration)
    private val servicePrice: TextView = root.findViewById(R.id.service_price)
    private val serviceTimeDay: TextView = root.findViewById(R.id.service_time_day)
    private val serviceTimeHour: TextView = root.findViewById(R.id.service_time_hour)

    public fun bindModel(model: AppointmentService) {
        val minutesUnit = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The duration is joined to the localized minutes unit with no space between them. For
        // example, name Cut, duration 30 and unit min give "Cut, 30min".
        serviceNameWithDuration.text =  "${model.name}, ${model.duration}$minutesUnit"
        // The price is formatted with its own nested currency, so each row shows whatever currency
        // its service carries.
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // The hour text is built from both the start and end dates, while the day text above uses
        // only the start date.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
