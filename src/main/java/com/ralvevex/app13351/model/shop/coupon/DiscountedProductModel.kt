/*
 * A product name with its price after and before a discount.
 */
package com.ralvevex.app13351.model.shop.coupon

data class DiscountedProductModel(val name: String, val newPrice: Double, val oldPrice: Double)
