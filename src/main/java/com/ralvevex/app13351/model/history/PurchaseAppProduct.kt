package com.ralvevex.app13351.model.history

import com.ralvevex.app13351.model.settings.Currency

/**
 * A product line of a past purchase; productComponents are its ingredients.
 */
data class PurchaseAppProduct(val name: String,
                              val imageName: String?,
                              val amount: Int,
                              val currency: Currency,
                              val price: Double,
                              val priceWithDiscount: Double,
                              val productComponents: List<PurchaseAppProduct>?)
