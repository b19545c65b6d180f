package com.ralvevex.app13351.model.shop.productdetails.dimension

import com.ralvevex.app13351.model.Priceable
import com.ralvevex.app13351.model.shop.Discountable
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.model.shop.productdetails.price.priceIn

/**
 * One variant of a product: its options, prices and stock. discount is a percentage;
 * quantityInCart counts the units of this variant in the cart.
 */
data class Dimension(val id: Int,
                     val options: List<Option>,
                     val prices: List<Price>,
                     val isDiscounted: Boolean,
                     val discount: Float,
                     val quantity: Int,
                     var quantityInCart: Int) : Priceable, Discountable {

    override val isDiscount: Boolean
        get() = isDiscounted

    override fun discount() = discount

    override fun price(currencyId: Int) = prices.priceIn(currencyId)

    override fun discountedPrice(currencyId: Int) = price(currencyId) * (100 - discount) / 100
}

/**
 * True when the whole stock of the variant is already in the cart.
 */
fun Dimension.isOutOfStock(): Boolean = quantityInCart >= quantity
