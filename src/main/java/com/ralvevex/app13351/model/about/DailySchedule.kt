package com.ralvevex.app13351.model.about

/**
 * The opening hours of one weekday (1 = Monday ... 7 = Sunday, as in Joda-Time). No periods means
 * closed that day.
 */
data class DailySchedule(val dayOfWeek: Int, val workingHours: List<TimePeriod>)
