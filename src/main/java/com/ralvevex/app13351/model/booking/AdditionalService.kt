package com.ralvevex.app13351.model.booking

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.shop.productdetails.price.Price

/**
 * An extra that can be booked with a service; duration is in minutes.
 */
data class AdditionalService(val id: Int,
                             val name: String,
                             val image: String?,
                             val duration: Int,
                             val prices: List<Price>) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<AdditionalService>()
    }
}
