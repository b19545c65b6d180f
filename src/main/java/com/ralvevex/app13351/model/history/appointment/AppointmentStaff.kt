/*
 * A staff member of a booking: a name, an optional picture and an optional comment.
 */
package com.ralvevex.app13351.model.history.appointment

data class AppointmentStaff(val name: String, val imageName: String?, val comment: String?)
