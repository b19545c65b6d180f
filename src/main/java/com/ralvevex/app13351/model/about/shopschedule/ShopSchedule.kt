package com.ralvevex.app13351.model.about.shopschedule

import com.ralvevex.app13351.model.about.DailySchedule

/**
 * The shop's weekly hours; timeOffsetInHours is the shop's offset from UTC.
 */
data class ShopSchedule(val timeOffsetInHours: Int, val dailySchedules: List<DailySchedule>)
