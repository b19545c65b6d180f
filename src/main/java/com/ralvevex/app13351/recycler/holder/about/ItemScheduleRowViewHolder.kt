/*
 * Passes one day's schedule, and the formatter used to print its times, straight to the
 * BaseScheduleRow in the item layout, which does all of the drawing.
 */
package com.ralvevex.app13351.recycler.holder.about

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.DailySchedule
import com.ralvevex.app13351.view.schedule.BaseScheduleRow

import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow: BaseScheduleRow = itemView.findViewById(R.id.schedule_row)

    /**
     * Both values are set on every bind, so a recycled row gets both the new schedule and the
     * caller's current formatter.
     */
    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}
