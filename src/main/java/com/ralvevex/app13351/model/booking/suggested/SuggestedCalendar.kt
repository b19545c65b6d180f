package com.ralvevex.app13351.model.booking.suggested

/**
 * The possible combinations of a service with its additional services, day by day.
 */
data class SuggestedCalendar(val days: List<SuggestedCalendarDay>)
