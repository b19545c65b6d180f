package com.ralvevex.app13351.model.shop.productdetails

import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

/**
 * The cart as kept on the device between launches.
 */
data class ProductCartStorageModel(var productModels: List<ProductModel> = emptyList())
