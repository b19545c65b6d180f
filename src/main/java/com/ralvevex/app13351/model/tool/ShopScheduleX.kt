package com.ralvevex.app13351.model.tool

import com.ralvevex.app13351.model.about.shopschedule.ShopSchedule

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * True when the current time at the shop (UTC plus timeOffsetInHours) falls in one of the
 * periods of today's schedule. A day without periods is closed.
 */
fun ShopSchedule.isOpenNow(timeOffsetInHours: Int): Boolean {
    val now = DateTime.now(DateTimeZone.forOffsetHours(timeOffsetInHours))
    val timeOfDay = now.millisOfDay.toLong()
    return dailySchedules.firstOrNull { it.dayOfWeek == now.dayOfWeek }
            ?.workingHours.orEmpty().any { timeOfDay >= it.start && timeOfDay < it.end }
}
