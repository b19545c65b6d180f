package com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel

/**
 * getType() is the number a purchase request sends as paymentType.
 */
enum class PurchasePaymentType(private val type: Int) {
    NOT_SELECTED(-1),
    CASH(0),
    CREDIT_CARD(1);

    fun getType() = type
}
