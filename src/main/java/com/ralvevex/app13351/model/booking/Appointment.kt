package com.ralvevex.app13351.model.booking

/**
 * How a service is booked: the staff able to perform it and its length in minutes; a group
 * appointment is shared by several clients.
 */
data class Appointment(val isGroupAppointment: Boolean, val serviceDuration: Int, val staffs: List<Staff>)
