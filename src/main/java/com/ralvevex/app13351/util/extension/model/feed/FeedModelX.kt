/*
 * Derives display information from a FeedModel: type() maps the server's feedViewType code and the
 * attachments into one of the TYPE_ constants. The other helpers read the first attachment, the
 * owner and the type-specific description, with fallbacks where data is missing.
 */
package com.ralvevex.app13351.util.extension.model.feed

import com.ralvevex.app13351.model.account.OwnerType
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.mediasize.MediaSize
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.extension.notNullNorEmpty
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty

const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

/**
 * Codes that feedViewType is compared against; any other value is treated like COMMON by
 * descriptionByType and type().
 */
private object RemoteFeedViewType {

    const val COMMON: Int = 0
    const val EVENT: Int = 1
    const val PRODUCT: Int = 2
    const val BOOKING: Int = 3
    const val COUPON: Int = 4
}

/**
 * True only when there is exactly one attachment and its type is VIDEO; null, empty or
 * multi-attachment lists give false.
 */
val FeedModel.isSingleVideo: Boolean
    get() = takeIfNotNullNorEmpty(attachments)
        ?.takeIf { it.size == 1 }?.first()?.type == ServerAttachmentType.VIDEO

val FeedModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

fun FeedModel.firstThumbnail(): String? = firstAttachment?.thumbnail

fun FeedModel.firstFileName(): String? = firstAttachment?.fileName

fun FeedModel.firstMediaSize(): MediaSize? = firstAttachment?.mediaSize

fun FeedModel.userId(): Int? = feedOwner?.id

fun FeedModel.userName(): String = takeIfNotNullNorEmpty(feedOwner?.userName) ?: "Unknown"

fun FeedModel.userImageName(): String? = takeIfNotNullNorEmpty(feedOwner?.imageName)

/**
 * An EVENT feed with a null eventModel, or any other missing text, yields an empty string rather
 * than null.
 */
fun FeedModel.descriptionByType(): String = when (feedViewType) {
    RemoteFeedViewType.EVENT -> eventModel?.description
    RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text
    RemoteFeedViewType.BOOKING -> booking?.description
    RemoteFeedViewType.COUPON -> couponFeed?.description
    else -> description
} ?: ""

/**
 * Branch order decides the result: the login restriction wins over every view type, then come the
 * special view types, then the attachments. For example, a COMMON feed with attachments [YOUTUBE]
 * gives TYPE_YOUTUBE, one with two attachments of any type gives TYPE_MULTIPLE, and one with none
 * gives TYPE_TEXT_ONLY.
 */
fun FeedModel.type(isUserLogged: Boolean): Int = when {
    isOnlyForLoggedUsers && isUserLogged.not() -> {
        TYPE_POST_UNAVAILABLE
    }
    feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
    feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
    feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
    // A PRODUCT feed must carry a productModel, or !! throws; the first file alone decides video
    // versus image.
    feedViewType == RemoteFeedViewType.PRODUCT -> {
        when {
            !isEmptyOrNullCollection(productModel!!.files)
                && productModel!!.files.first().type == ServerAttachmentType.VIDEO -> {
                TYPE_PRODUCT_VIDEO
            }
            else -> TYPE_PRODUCT_IMAGE
        }
    }
    // This check guards the !! accesses below; a single attachment of any type other than VIDEO,
    // YOUTUBE or YOUKU counts as an image.
    notNullNorEmpty(attachments) -> {
        when (attachments!!.size) {
            1 -> {
                when (attachments!!.first().type) {
                    ServerAttachmentType.VIDEO -> TYPE_VIDEO
                    ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                    ServerAttachmentType.YOUKU -> TYPE_YOUKU
                    else -> TYPE_IMAGE
                }
            }
            else -> TYPE_MULTIPLE
        }
    }
    else -> TYPE_TEXT_ONLY
}

// Remaining constructor parameters keep their defaults
fun FeedModel.clone(): FeedModel =
    FeedModel(
        feedViewType,
        createdOn,
        isOnlyForLoggedUsers,
        isWithTitle,
        title,
        visibilityType,
        pinnedDateTime,
        imageName,
        videoName,
        url,
        description,
        location,
        id,
        ownerType,
        isFixed,
        feedOwner,
        isLiked,
        likesCount,
        commentsCount,
        amountOfReports,
        openGraph,
        attachments
    )
