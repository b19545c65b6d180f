package com.ralvevex.app13351.model.booking

import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse

/**
 * The booking made, and the online payment to complete for it if any.
 */
data class BookingConfirmResponse(val bookingConfirmInfo: AppointmentModel, val purchaseResponse: PurchaseResponse?)
