package com.ralvevex.app13351.model.shop.purchase

/**
 * A card payment system the app accepts.
 */
data class PaymentProvider(val name: String, val type: PaymentProviderType)
