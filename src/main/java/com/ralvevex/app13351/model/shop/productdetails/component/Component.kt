package com.ralvevex.app13351.model.shop.productdetails.component

import com.ralvevex.app13351.model.Priceable
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.model.shop.productdetails.price.priceIn

/**
 * An ingredient that can be added to a product. componentQuantity caps how many may be picked;
 * picks are counted apart as free (within the product's free allowance) and paid.
 */
data class Component(val productId: Int,
                     val productName: String,
                     val imageName: String?,
                     val prices: List<Price>,
                     val componentQuantity: Int?,
                     var selectedFreeCount: Int,
                     var selectedNotFreeCount: Int) : Priceable {

    /**
     * The currency in which the next pick is free, null while picks are paid.
     */
    @Transient var freeInCurrencyId: Int? = null

    override fun price(currencyId: Int) = if (freeInCurrencyId == currencyId) 0.0 else prices.priceIn(currencyId)
}

fun Component.productPicture(): String? = imageName

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    freeInCurrencyId = if (isFree) currencyId else null
}
