package com.ralvevex.app13351.model.history

import com.ralvevex.app13351.model.shop.productdetails.price.Price

/**
 * A product on the user's wish list; wishId orders the list pages.
 */
data class WishModel(val wishId: Int, val productId: Int, val name: String, val imageName: String?, val prices: List<Price>)
