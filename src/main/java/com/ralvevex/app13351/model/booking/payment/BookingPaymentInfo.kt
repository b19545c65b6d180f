package com.ralvevex.app13351.model.booking.payment

/**
 * isFull tells the whole price is paid rather than the deposit; paymentProvider is a
 * PaymentProviderType value.
 */
data class BookingPaymentInfo(val paymentType: PaymentType, val currencyId: Int, val isFull: Boolean, val paymentProvider: Int)
