/*
 * Maps each feed item to a RecyclerView view type, then builds the matching view and holder. An
 * item's category comes from the type extension, which takes whether an account exists, so one
 * item can map to different view types depending on login state. The template creates the views
 * and this class chooses the holders. FeedVideoViewHolder is the class BaseFeedAdapter checks for
 * when it hands out the player. The item list is the adapter's own list, read by position.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app13351.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app13351.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app13351.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app13351.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app13351.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app13351.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app13351.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app13351.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app13351.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app13351.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app13351.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app13351.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app13351.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app13351.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app13351.util.extension.model.feed.type

internal class FeedItemViewManager(
    private val feedItems: List<FeedModel>,
    private val menuController: MenuController,
    private val template: AbstractFeedTemplate,
    private val likeAnimation: Animation
) {

    /**
     * Only TYPE_VIDEO counts, so the scroll scan never gives the shared player to product videos
     * or to YouTube or Youku items.
     */
    fun isPlayableVideo(position: Int): Boolean {
        val model = feedItems[position]
        return when (model.type(menuController.accountManager.isAccountExist())) {
            TYPE_VIDEO -> true
            else -> false
        }
    }

    /**
     * Any category not listed throws, so a new category needs a branch here and a view in
     * createView, plus a holder in createViewHolder if it needs one.
     */
    fun getItemViewType(position: Int): Int {
        val model = feedItems[position]
        return when (model.type(menuController.accountManager.isAccountExist())) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE
            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_COUPON -> VIEW_TYPE_COUPON
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for " + model)
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val view = createView(viewType, parent)
        return createViewHolder(viewType, view)
    }

    /**
     * Product image and product video share one layout, as do YouTube and Youku; the view type ids
     * still keep them in separate recycling pools.
     */
    private fun createView(viewType: Int, parent: ViewGroup) = when (viewType) {
        VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
        VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
        VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
        VIEW_TYPE_PRODUCT_IMAGE -> template.createFeedProductView(parent)
        VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
        VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
        VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
        VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU -> template.createFeedYoutubeView(parent)
        VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
        VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
        VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
        else -> throw IllegalStateException("There's no type that matches " + viewType)
    }

    /**
     * Video rows get the holder that accepts the player and image rows get one that uses
     * likeAnimation. Unavailable posts get a holder without social options, and every other type
     * uses the plain holder.
     */
    private fun createViewHolder(viewType: Int, view: View) = when (viewType) {
        VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, addSocialOptions = false)
        else -> FeedViewHolder(view, menuController)
    }

    /**
     * Ids must stay distinct because RecyclerView recycles views by view type.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }
}
