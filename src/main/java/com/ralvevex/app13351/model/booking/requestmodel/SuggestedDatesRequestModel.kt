/*
 * Asks for suggested dates for these services within one month.
 */
package com.ralvevex.app13351.model.booking.requestmodel

import org.joda.time.LocalDateTime

data class SuggestedDatesRequestModel(val serviceIds: List<Int>, val month: LocalDateTime, val isGroupAppointment: Boolean)
