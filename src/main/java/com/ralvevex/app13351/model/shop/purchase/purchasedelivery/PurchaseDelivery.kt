package com.ralvevex.app13351.model.shop.purchase.purchasedelivery

import com.ralvevex.app13351.model.account.AccountAddress

/**
 * How a purchase reaches the buyer; address and shipmentProviderId are set for home delivery only.
 */
data class PurchaseDelivery(var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED,
                            var address: AccountAddress? = null,
                            var shipmentProviderId: Int? = null,
                            var deliveryInfo: DeliveryInfo? = null)
