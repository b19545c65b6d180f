/*
 * Bundles an appointment model with an integer position; data class equality compares both values
 * together.
 */
package com.ralvevex.app13351.model.eventbus.booking

import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel,
                                   val position: Int)
