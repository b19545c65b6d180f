package com.ralvevex.app13351.model

/**
 * Implemented by cart items whose price covers the whole quantity and chosen extras.
 */
interface TotalPriceable {
    fun totalPrice(currencyId: Int): Double
}
