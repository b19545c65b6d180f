/*
 * An appointment amount paired with the currency it is in.
 */
package com.ralvevex.app13351.model.history.appointment

import com.ralvevex.app13351.model.settings.Currency

data class AppointmentPrice(val currency: Currency, val value: Double)
