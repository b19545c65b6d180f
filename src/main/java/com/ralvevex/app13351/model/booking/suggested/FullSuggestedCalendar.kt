/*
 * Pairs a suggested calendar and its recommended dates with the Appointment giving staff, duration
 * and group mode.
 */
package com.ralvevex.app13351.model.booking.suggested

import com.ralvevex.app13351.model.booking.Appointment
import com.ralvevex.app13351.model.booking.RecommendedDate

data class FullSuggestedCalendar(val appointment: Appointment, val recommendedDates: List<RecommendedDate>, val suggestedCalendar: SuggestedCalendar)
