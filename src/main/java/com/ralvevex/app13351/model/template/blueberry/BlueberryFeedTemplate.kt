/*
 * Binds the news-feed feature to Blueberry-styled pieces: fragments for the feed, new and edited
 * posts and comments, one row layout per feed item kind, the video player style, the
 * remove-attachment button look and the social options view. Every row factory takes the parent
 * ViewGroup and returns the view from parent.inflate for its Blueberry layout. The caller chooses
 * which item kind to request and gets a fresh view each call.
 */
package com.ralvevex.app13351.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app13351.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.inflate
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * Stored once and handed out by getNewPostAttachmentLayoutRes; unlike the feed rows it points
     * at the shared attachment layout, which has no Blueberry suffix.
     */
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * Colors the player with the brand color from baseContract and grey secondary text; the !!
     * makes this throw a NullPointerException if the scrubber drawable resolves to null.
     * BlueberryGalleryTemplate builds the identical style.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context)
            = PlayerViewStyle(
            baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    override fun createFeedFragment() = BlueberryNewsFeedFragment.newInstance()

    /**
     * New and edited posts share one fragment class, and null here versus a FeedModel in
     * createEditPostFragment is the only thing that tells them apart.
     */
    override fun createNewPostFragment() = BlueberryNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel) = BlueberryNewPostFragment.newInstance(model)

    override fun createCommentsFragment(model: FeedModel) = BlueberryCommentsFragment.newInstance(model)

    override fun createFeedTextOnlyView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_text_only_blueberry)

    override fun createFeedImageView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_image_blueberry)

    override fun createFeedVideoView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_video_blueberry)

    override fun createFeedMultipleView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_multiple_blueberry)

    override fun createFeedProductView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_product_blueberry)

    override fun createFeedUnavailableView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_unavailable_blueberry)

    /**
     * The Youtube hook returns the generic video-hosting row rather than a Youtube-named layout.
     */
    override fun createFeedYoutubeView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_video_hosting_blueberry)

    override fun createFeedBookingView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_booking_blueberry)

    override fun createFeedEventView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_event_blueberry)

    override fun createFeedCouponView(parent: ViewGroup) = parent.inflate(R.layout.item_feed_coupon_blueberry)

    /**
     * Sets the Blueberry background on the button frame, then passes the icon's current drawable
     * to colorizeDrawable with white, so the icon must already be set before this runs.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun getNewPostAttachmentLayoutRes() = newPostAttachmentLayoutRes

    /**
     * Returns a new social options view on each call, typed as the base class so callers stay
     * template-independent.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = BlueberryFeedSocialOptionsView(context)
}
