/*
 * Wraps a single product id, mapped by Gson to the JSON key productId.
 */
package com.ralvevex.app13351.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIdModel(@SerializedName("productId") val productId: Int)
