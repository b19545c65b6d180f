/*
 * Contract for items that may be discounted, giving a discount and a price per currency id.
 */
package com.ralvevex.app13351.model.shop

interface Discountable {
    val isDiscount: Boolean
    fun discount(): Float
    fun discountedPrice(currencyId: Int): Double
}
