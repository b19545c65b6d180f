/*
 * How a booking is paid: in cash or by credit card.
 */
package com.ralvevex.app13351.model.booking.payment

enum class PaymentType {
    CASH, CREDIT_CARD
}
