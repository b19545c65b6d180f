package com.ralvevex.app13351.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.model.about.DailySchedule

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter

/**
 * One weekday of the opening hours: the day's name, then one "start - end" line per working
 * period. Periods are milliseconds since midnight and are printed in UTC with the time formatter,
 * as the working hours list does. Shown once both the schedule and the formatter are set.
 */
open class BaseScheduleRow @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayView = TextView(context)
    private val hoursContainer = LinearLayout(context)
    private var dailySchedule: DailySchedule? = null
    private var timeFormatter: DateTimeFormatter? = null

    init {
        orientation = HORIZONTAL
        addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        hoursContainer.orientation = VERTICAL
        addView(hoursContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        this.dailySchedule = dailySchedule
        showSchedule()
    }

    fun setTimeFormatter(timeFormatter: DateTimeFormatter) {
        this.timeFormatter = timeFormatter
        showSchedule()
    }

    private fun showSchedule() {
        val schedule = dailySchedule ?: return
        val formatter = timeFormatter?.withZoneUTC() ?: return
        dayView.text = LocalDate().withDayOfWeek(schedule.dayOfWeek).dayOfWeek().asText
        hoursContainer.removeAllViews()
        schedule.workingHours.forEach {
            hoursContainer.addView(TextView(context).apply { text = "${formatter.print(it.start)} - ${formatter.print(it.end)}" })
        }
    }
}
