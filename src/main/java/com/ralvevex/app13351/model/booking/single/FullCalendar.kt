/*
 * Pairs a single-service calendar and its recommended dates with the staff, duration and group
 * settings.
 */
package com.ralvevex.app13351.model.booking.single

import com.ralvevex.app13351.model.booking.Appointment
import com.ralvevex.app13351.model.booking.RecommendedDate

data class FullCalendar(val appointment: Appointment, val recommendedDates: List<RecommendedDate>, val calendar: DefaultCalendar)
