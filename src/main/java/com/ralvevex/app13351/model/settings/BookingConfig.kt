package com.ralvevex.app13351.model.settings

/**
 * bookingInterval is the step between bookable times, in minutes.
 */
data class BookingConfig(val bookingInterval: Int)
