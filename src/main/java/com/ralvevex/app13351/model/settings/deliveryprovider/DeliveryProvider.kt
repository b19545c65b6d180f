package com.ralvevex.app13351.model.settings.deliveryprovider

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.settings.ShipmentPrice

/**
 * A shipping company. Prices come per currency; with isMinimumPriceEnabled, orders from the
 * currency's minimumPriceForFreeShipping on ship free.
 */
data class DeliveryProvider(val id: Int,
                            val name: String,
                            val isMinimumPriceEnabled: Boolean,
                            val shipmentPrices: List<ShipmentPrice>) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<DeliveryProvider>()
    }
}

/**
 * 0.0 when the provider has no price in this currency.
 */
fun DeliveryProvider.shippingPrice(currencyId: Int): Double =
        shipmentPrices.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double =
        shipmentPrices.firstOrNull { it.currencyId == currencyId }?.minimumPriceForFreeShipping ?: 0.0
