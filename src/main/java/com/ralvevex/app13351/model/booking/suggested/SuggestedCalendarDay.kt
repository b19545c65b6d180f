/*
 * One day of the suggested calendar, with its possible combinations.
 */
package com.ralvevex.app13351.model.booking.suggested

import org.joda.time.LocalDateTime

data class SuggestedCalendarDay(val date: LocalDateTime, val combinations: List<Combination>)
