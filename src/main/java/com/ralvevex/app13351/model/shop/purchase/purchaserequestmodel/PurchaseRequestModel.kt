package com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel

import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.purchasedelivery.PurchaseDelivery

/**
 * The body of v2/Purchase/Create: the cart entries as they are (each with its quantityInCart,
 * pickedDimension and pickedComponents), the delivery and the payment.
 */
data class PurchaseRequestModel(val products: List<ProductModel>,
                                val delivery: PurchaseDelivery?,
                                val comment: String?,
                                val couponCode: String?,
                                val createAsNewClient: Boolean,
                                val paymentType: Int,
                                val paymentProvider: Int)
