package com.ralvevex.app13351.model.shop.productdetails.product

import com.ralvevex.app13351.model.TotalPriceable
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.model.shop.productdetails.price.priceIn

/**
 * A shop product. quantity is the stock of a product without variants. In the cart an entry is
 * the product with its chosen variant (pickedDimension) and ingredients (pickedComponents), and
 * quantityInCart units of it.
 */
data class ProductModel(val id: Int,
                        val name: String,
                        val categoryName: String?,
                        val files: List<GeekFile>,
                        val descriptions: List<Description>?,
                        override val prices: List<Price>,
                        override val isDiscounted: Boolean,
                        override val discount: Float,
                        override val dimensions: List<Dimension>?,
                        override var pickedDimension: Dimension?,
                        val quantity: Int,
                        var quantityInCart: Int,
                        var isWished: Boolean,
                        val isDeleted: Boolean,
                        val components: List<Component>,
                        val numberOfFreeComponents: Int,
                        var pickedComponents: List<Component>,
                        val additionalProducts: List<AdditionalProduct>,
                        val productsForSet: List<AdditionalProduct>) : BaseProductModel(), TotalPriceable {

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    /**
     * The units in the cart at the (discounted) price of the product or its chosen variant, plus
     * the paid ingredient picks.
     */
    override fun totalPrice(currencyId: Int): Double {
        val dimension = pickedDimension
        val unitPrice = when {
            dimension != null -> if (dimension.isDiscount) dimension.discountedPrice(currencyId) else dimension.price(currencyId)
            isDiscount -> discountedPrice(currencyId)
            else -> price(currencyId)
        }
        val componentsPrice = pickedComponents.sumOf { it.prices.priceIn(currencyId) * it.selectedNotFreeCount }
        return (unitPrice + componentsPrice) * quantityInCart
    }

    companion object {
        @JvmField val CREATOR = jsonParcelCreator<ProductModel>()
    }
}
