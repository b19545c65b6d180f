package com.ralvevex.app13351.model.eventbus.shop

import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

/**
 * The wish button of a product was tapped; product.isWished already holds the new state.
 */
data class WishButtonClickedEvent(val product: ProductModel)
