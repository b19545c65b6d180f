package com.ralvevex.app13351.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One service to book; staffId is null to let the business choose.
 */
data class BookingConfirmModel(val serviceId: Int, val staffId: Int?, val time: LocalDateTime)
