/*
 * Paints the given drawable behind one calendar day, the day that was current when the decorator
 * was built.
 */
package com.ralvevex.app13351.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(private val icon: Drawable) : DayViewDecorator {

    /**
     * Captured once at construction and never updated, so it stays on that day after midnight.
     */
    private var currentDay = CalendarDay.from(Date())

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == currentDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }
}
