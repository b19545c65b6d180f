/*
 * The states a booking can be in: booked, canceled or completed.
 */
package com.ralvevex.app13351.model.history.appointment.appointmentmodel

enum class AppointmentStatus {
    BOOKED, CANCELED, COMPLETED
}
