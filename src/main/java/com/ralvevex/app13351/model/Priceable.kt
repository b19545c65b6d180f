package com.ralvevex.app13351.model

/**
 * Implemented by items priced per currency.
 */
interface Priceable {
    fun price(currencyId: Int): Double
}
