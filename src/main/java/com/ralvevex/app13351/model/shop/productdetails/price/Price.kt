package com.ralvevex.app13351.model.shop.productdetails.price

/**
 * A price in one currency.
 */
data class Price(val currencyId: Int, val value: Double)

/**
 * The value in the currency, 0.0 when there is no price in it.
 */
fun List<Price>.priceIn(currencyId: Int): Double = firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
