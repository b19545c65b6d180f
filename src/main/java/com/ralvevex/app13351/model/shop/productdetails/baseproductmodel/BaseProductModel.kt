package com.ralvevex.app13351.model.shop.productdetails.baseproductmodel

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.Priceable
import com.ralvevex.app13351.model.shop.Discountable
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.model.shop.productdetails.price.priceIn

/**
 * What products and proposed products share: prices (discount is a percentage) and the variants
 * to choose from. A product with variants is priced by the chosen one.
 */
abstract class BaseProductModel : Priceable, Discountable, JsonParcelable {
    abstract val prices: List<Price>
    abstract val isDiscounted: Boolean
    abstract val discount: Float
    abstract val dimensions: List<Dimension>?
    abstract var pickedDimension: Dimension?

    val hasAnyDimension: Boolean
        get() = !dimensions.isNullOrEmpty()

    override val isDiscount: Boolean
        get() = isDiscounted

    override fun discount() = discount

    override fun price(currencyId: Int) = prices.priceIn(currencyId)

    override fun discountedPrice(currencyId: Int) = price(currencyId) * (100 - discount) / 100
}

/**
 * The cheapest variant in the currency, null without variants.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? = dimensions?.minByOrNull { it.price(currencyId) }

@JvmName("lowestPriceDimensionOf")
fun lowestPriceDimension(product: BaseProductModel, currencyId: Int): Dimension? = product.lowestPriceDimension(currencyId)

/**
 * True when every variant costs the same in the currency.
 */
fun isDimensionPriceSame(product: BaseProductModel, currencyId: Int): Boolean =
        product.dimensions.orEmpty().map { it.price(currencyId) }.distinct().size <= 1
