package com.ralvevex.app13351.model.event

import org.joda.time.LocalDateTime

/**
 * A day of the month that has events.
 */
data class EventCalendarItem(val day: LocalDateTime, val isEventsExists: Boolean)
