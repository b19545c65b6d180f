/*
 * Bundles what confirming a booking sends: the appointment kind, a comment, an optional coupon
 * code, the payment details, and each service with its staff and time.
 */
package com.ralvevex.app13351.model.booking.requestmodel

import com.ralvevex.app13351.model.booking.AppointmentType
import com.ralvevex.app13351.model.booking.payment.BookingPaymentInfo

data class BookingConfirmRequestModel(val appointmentType: AppointmentType,
                                      val comment: String,
                                      val coupon: String?,
                                      val paymentInfo: BookingPaymentInfo,
                                      val services: List<BookingConfirmModel>)
