/*
 * Turns prices from the model interfaces, or raw doubles, into display strings prefixed with the
 * currency's native symbol. Every public overload returns an empty string when its currency check
 * fails, and the Discountable overload also does so for a null discountable.
 */
package com.ralvevex.app13351.util

import com.ralvevex.app13351.model.Priceable
import com.ralvevex.app13351.model.TotalPriceable
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.Discountable
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * One shared formatter with two fixed decimals and HALF_UP rounding, so 12.5 becomes "12.50" and
 * 3.456 becomes "3.46". The decimal separator follows the default locale.
 */
private val PRICE_FORMAT = DecimalFormat("0.00").also { it.roundingMode = RoundingMode.HALF_UP }

fun formatPrice(currency: Currency, priceable: Priceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, priceable.price(currency.id)) else ""
}

fun formatPrice(currency: Currency, discountable: Discountable?): String {
    return if (isCurrencyValid(currency) && discountable != null) {
        getFormattedPrice(currency, discountable.discountedPrice(currency.id)) } else ""
}

fun formatPrice(currency: Currency, discountable: TotalPriceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, discountable.totalPrice(currency.id)) else ""
}

fun formatPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, price) else ""
}

fun formatDiscountedPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedDiscountedPrice(currency, price) else ""
}

/**
 * There is no space between symbol and number, e.g. "$12.50".
 */
private fun getFormattedPrice(currency: Currency, price: Double): String = currency.symbolNative + PRICE_FORMAT.format(price)

/**
 * Output looks like "- $ 3.00", with a leading minus and spaces around the symbol.
 */
private fun getFormattedDiscountedPrice(currency: Currency, price: Double) =
        "- ${currency.symbolNative} ${PRICE_FORMAT.format(price)}"

private fun isCurrencyValid(currency: Currency?) = currency != null
