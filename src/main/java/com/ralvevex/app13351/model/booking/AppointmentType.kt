package com.ralvevex.app13351.model.booking

/**
 * Whether a booking joins a group appointment or is an individual one.
 */
sealed class AppointmentType(val isGroup: Boolean) {
    object Group : AppointmentType(true)
    object Individual : AppointmentType(false)
}
