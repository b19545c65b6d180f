package com.ralvevex.app13351.model.shop.purchase

/**
 * The payment to complete after a purchase or booking: the page at redirectUrl (with its
 * parameters) of the provider. Both are empty when nothing is to be paid online.
 */
data class PurchaseResponse(val paymentProviderType: PaymentProviderType,
                            val redirectUrl: String?,
                            val parameters: String?)
