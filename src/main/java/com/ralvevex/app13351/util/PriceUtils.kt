/*
 * Finds the Price whose currencyId matches the currency and formats it; if none matches, returns
 * an empty string.
 */
package com.ralvevex.app13351.util

import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
    return prices.find { it.currencyId == currency.id }?.let {
        formatPrice(currency, it.value)
    } ?: ""
}
