/*
 * One day of a single service's calendar, with its free sessions.
 */
package com.ralvevex.app13351.model.booking.single

import org.joda.time.LocalDateTime

data class DefaultCalendarDay(val date: LocalDateTime, val sessions: List<Session>)
