package com.ralvevex.app13351.model.shop.coupon

/**
 * An amount taken off a price, in one currency.
 */
data class Discount(val currencyId: Int, val value: Double)
