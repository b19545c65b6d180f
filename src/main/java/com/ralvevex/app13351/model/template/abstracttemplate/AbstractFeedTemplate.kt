/*
 * Contract for a feed theme: it supplies the feed, new-post, edit-post and comments fragments, the
 * social options view, one item view per post kind, attachment styling for the new-post screen and
 * a video player style. Editing returns the same BaseNewPostFragment type as creating, and differs
 * only by the FeedModel passed in.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13351.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createNewPostFragment(): BaseNewPostFragment

    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    /**
     * The ten post-kind factories share one shape: each takes the parent ViewGroup and returns a
     * plain View, so the caller gets no typed access to the view's contents.
     */
    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun getNewPostAttachmentLayoutRes(): Int

    /**
     * Returns nothing; it styles the remove button and icon that the caller already holds.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)

    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
