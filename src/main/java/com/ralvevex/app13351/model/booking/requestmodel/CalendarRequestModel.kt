/*
 * Asks for the calendar between monthStart and monthEnd for the chosen additional services, as a
 * group or individual booking.
 */
package com.ralvevex.app13351.model.booking.requestmodel

import org.joda.time.LocalDateTime

data class CalendarRequestModel(val monthStart: LocalDateTime,
                                val monthEnd: LocalDateTime,
                                val additionalServiceIds: List<Int>,
                                val isGroupAppointment: Boolean)
