package com.ralvevex.app13351.model.booking.suggested

import com.ralvevex.app13351.model.booking.Staff
import com.ralvevex.app13351.model.booking.bookingservice.BookingService

import org.joda.time.LocalDateTime

/**
 * A start of the main service with a staff member, followed by the additional services
 * (combinations) booked right after it.
 */
data class Combination(val staff: Staff, val service: BookingService, val startTime: LocalDateTime, val combinations: List<Combination>)
