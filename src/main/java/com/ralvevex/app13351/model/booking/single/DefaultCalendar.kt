package com.ralvevex.app13351.model.booking.single

/**
 * The free sessions of a single service, day by day.
 */
data class DefaultCalendar(val days: List<DefaultCalendarDay>)
