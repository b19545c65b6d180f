/*
 * A product offered alongside another one, with its own prices, discount and variants. The price
 * and variant logic, such as the discounted price and lowestPriceDimension, comes from
 * BaseProductModel. pickedDimension can change and starts out null. productPicture chooses the
 * image to show.
 */
package com.ralvevex.app13351.model.shop.productdetails.additionalproduct

import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.price.Price

/**
 * A product proposed with another one (sold with it or as a set).
 */
data class AdditionalProduct(val productId: Int,
                             val productName: String,
                             val files: List<GeekFile>,
                             override val prices: List<Price>,
                             override val isDiscounted: Boolean,
                             override val discount: Float,
                             override val dimensions: List<Dimension>?,
                             override var pickedDimension: Dimension? = null) : BaseProductModel() {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<AdditionalProduct>()
    }
}

/**
 * Returns the first file's imageName, which for a video is its thumbnail. It returns null when
 * files is empty or when that file has no image.
 */
fun productPicture(product: AdditionalProduct): String? = product.files.firstOrNull()?.imageName
