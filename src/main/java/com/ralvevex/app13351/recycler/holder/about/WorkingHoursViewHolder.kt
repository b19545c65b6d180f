/*
 * Shows one working-hours period as "start - end". The time formatter must be given through
 * setTimeFormat before the first bind, and both ends are printed in UTC.
 */
package com.ralvevex.app13351.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * lateinit: if bind runs before setTimeFormat, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeFormatterExplicit: DateTimeFormatter
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()

    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)

    fun bind(timePeriod: TimePeriod) {
        val start = formatHour(timePeriod.start)
        val end = formatHour(timePeriod.end)
        workHourView.text = "$start - $end"
    }

    private fun formatHour(timeMillis: Long): String {
        // Printing in UTC makes a value such as 32,400,000 ms show as 9 o'clock whatever the
        // device's time zone is.
        return timeFormatterExplicit.withZoneUTC().print(timeMillis)
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }
}
