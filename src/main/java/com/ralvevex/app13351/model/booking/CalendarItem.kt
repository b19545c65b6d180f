package com.ralvevex.app13351.model.booking

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.jsonParcelCreator

import org.joda.time.LocalDateTime

/**
 * A bookable slot: the services in order with, at the same index, the staff member and start
 * time of each.
 */
data class CalendarItem(val staffs: List<Staff>,
                        val services: List<BookingService>,
                        val times: List<LocalDateTime>,
                        val isFree: Boolean) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<CalendarItem>()
    }
}
