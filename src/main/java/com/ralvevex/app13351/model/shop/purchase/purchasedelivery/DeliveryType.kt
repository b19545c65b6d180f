/*
 * How a purchase reaches the buyer; NOT_SELECTED until one is chosen.
 */
package com.ralvevex.app13351.model.shop.purchase.purchasedelivery

enum class DeliveryType {
    NOT_SELECTED, DELIVERY, PICK_FROM_STORE
}
