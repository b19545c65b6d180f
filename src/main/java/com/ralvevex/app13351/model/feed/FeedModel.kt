/*
 * Describes one news feed post, which is passed between screens as a JSON-backed Parcelable. The
 * four type-specific models default to null, so a common post needs none of them, and the model
 * that matches feedViewType is the one expected to be set. isLiked, likesCount, commentsCount,
 * description and attachments are mutable, so every holder of the same instance sees changes made
 * after a like, comment or edit. isLikeBlocked defaults to false when not given.
 */
package com.ralvevex.app13351.model.feed

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.OpenGraph
import com.ralvevex.app13351.model.account.OwnerType
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.jsonParcelCreator
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.shop.coupon.CouponFeed
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

import org.joda.time.LocalDateTime

/**
 * A news feed post. feedViewType tells what it shows (0 common, 1 event, 2 product, 3 booking,
 * 4 coupon), with the matching model set. createdOn is in epoch milliseconds.
 */
data class FeedModel(val feedViewType: Int,
                     val createdOn: Long,
                     val isOnlyForLoggedUsers: Boolean,
                     val isWithTitle: Boolean,
                     val title: String?,
                     val visibilityType: Int,
                     val pinnedDateTime: LocalDateTime?,
                     val imageName: String?,
                     val videoName: String?,
                     val url: String?,
                     var description: String?,
                     val location: String?,
                     val id: Int,
                     val ownerType: OwnerType?,
                     val isFixed: Boolean,
                     val feedOwner: Owner?,
                     var isLiked: Boolean,
                     var likesCount: Int,
                     var commentsCount: Int,
                     val amountOfReports: Int,
                     val openGraph: OpenGraph?,
                     var attachments: List<ServerAttachment>?,
                     val eventModel: Event? = null,
                     val productModel: ProductModel? = null,
                     val booking: NewsPostBooking? = null,
                     val couponFeed: CouponFeed? = null,
                     var isLikeBlocked: Boolean = false) : JsonParcelable {
    /**
     * Android's Parcelable lookup reads a static CREATOR field, so JvmField exposes it as one;
     * jsonParcelCreator builds it for FeedModel.
     */
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<FeedModel>()
    }
}
