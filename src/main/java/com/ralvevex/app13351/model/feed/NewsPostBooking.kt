package com.ralvevex.app13351.model.feed

import com.ralvevex.app13351.model.shop.productdetails.price.Price

/**
 * A booking service advertised in the feed; duration is in minutes.
 */
data class NewsPostBooking(val appointmentId: Int?,
                           val description: String?,
                           val imageName: String?,
                           val duration: Int?,
                           val prices: List<Price>?,
                           val isDeleted: Boolean)
