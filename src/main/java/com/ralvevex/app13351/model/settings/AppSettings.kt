/*
 * Holds the switches and options the app reads: how sharing works, feed and gallery rules, the
 * shop mode and whether prices show, booking, the payment and delivery choices, purchase feedback
 * and payment providers.
 */
package com.ralvevex.app13351.model.settings

import com.ralvevex.app13351.model.shop.purchase.PaymentProvider

/**
 * Every field is a val, so a settings object never changes once built; new settings mean a new
 * instance.
 */
data class AppSettings(val shareConfig: ShareConfig,
                       val sharedUrl: String,
                       val canUserPostFeed: Boolean,
                       val hideCommentsAndLikes: Boolean,
                       val isAlbumsOnlyShown: Boolean,
                       val isShopAvailable: Boolean,
                       val isShopAvailableAllTime: Boolean,
                       val isShopAsCatalog: Boolean,
                       val isPricesHidden: Boolean,
                       val isBookingAvailable: Boolean,
                       val bookingCancellationTimeMs: Long,
                       val isCashPaymentAvailable: Boolean,
                       val isCreditCardPaymentAvailable: Boolean,
                       val isDeliveryPaymentAvailable: Boolean,
                       val isPickFromStoreAvailable: Boolean,
                       val hasPurchaseFeedback: Boolean,
                       val paymentProviders: List<PaymentProvider>)
