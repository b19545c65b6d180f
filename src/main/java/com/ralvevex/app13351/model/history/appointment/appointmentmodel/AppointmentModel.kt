/*
 * Describes one booking of the user, with its services, staff, deposit and discount. status is its
 * only var, so a booking can be marked cancelled in place, and every list holding the same
 * instance shows the change without being rebuilt.
 */
package com.ralvevex.app13351.model.history.appointment.appointmentmodel

import com.ralvevex.app13351.model.history.appointment.AppointmentPrice
import com.ralvevex.app13351.model.history.appointment.AppointmentService
import com.ralvevex.app13351.model.history.appointment.AppointmentStaff

import org.joda.time.LocalDateTime

/**
 * A booking of the user. bookingInfoId identifies it, bookingId is the number shown and
 * referenceNumber the key to decline it by.
 */
data class AppointmentModel(val bookingInfoId: Int,
                            val bookingId: Int,
                            val referenceNumber: String,
                            val bookingDate: LocalDateTime,
                            var status: AppointmentStatus,
                            val isAbleToCancel: Boolean,
                            val appointmentServices: List<AppointmentService>,
                            val appointmentStaffs: List<AppointmentStaff>?,
                            val deposit: AppointmentPrice,
                            val discount: AppointmentPrice)

/**
 * Changes status on this instance itself; no copy is made.
 */
fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
}

@JvmName("setStatusCancelledOf")
fun setStatusCancelled(appointment: AppointmentModel) = appointment.setStatusCancelled()
