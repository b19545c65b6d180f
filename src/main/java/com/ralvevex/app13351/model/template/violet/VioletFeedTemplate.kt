/*
 * Supplies the Violet pieces that an AbstractFeedTemplate must provide: the fragments for the
 * feed, a new post, editing and comments, the social-options bar, one view for each kind of post,
 * and the styling for the video player and the new-post attachment row. Every post view is built
 * from the parent's context and gets the id R.id.feed_view, so all post kinds carry the same id.
 * The template keeps no fields of its own, so its methods can be called in any order.
 */
package com.ralvevex.app13351.model.template.violet

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.VioletCommentsFragment
import com.ralvevex.app13351.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13351.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app13351.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app13351.view.feed.violet.VioletFeedEventView
import com.ralvevex.app13351.view.feed.violet.VioletFeedImageView
import com.ralvevex.app13351.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app13351.view.feed.violet.VioletFeedProductView
import com.ralvevex.app13351.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app13351.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app13351.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app13351.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app13351.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

/**
 * Violet feed: its own screens and post views, built in code like the Substance ones. The new-post
 * attachment row shares the Essential (Blueberry) look, as the Violet new-post screen does.
 */
class VioletFeedTemplate : AbstractFeedTemplate() {
    /**
     * The attachment row comes from a layout resource, unlike the post views below, which are
     * built in code.
     */
    override fun getNewPostAttachmentLayoutRes() = R.layout.item_post_attachment

    /**
     * The player gets the brand colour from baseContract, a grey from the app's colours and a
     * scrubber drawable; the !! throws if that drawable cannot be loaded.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context) = PlayerViewStyle(
            baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    override fun createFeedFragment() = VioletNewsFeedFragment.newInstance()
    /**
     * A new post and an edit use the same fragment class, told apart by the model passed: null
     * here, the post being edited below.
     */
    override fun createNewPostFragment() = VioletNewPostFragment.newInstance(null)
    override fun createEditPostFragment(model: FeedModel) = VioletNewPostFragment.newInstance(model)
    override fun createCommentsFragment(model: FeedModel) = VioletCommentsFragment.newInstance(model)

    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = VioletFeedSocialOptionsView(context)
    /**
     * Each post view is built from the parent's context, so it picks up the theme of the list that
     * holds it.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup) = VioletFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedImageView(parent: ViewGroup) = VioletFeedImageView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedVideoView(parent: ViewGroup) = VioletFeedVideoView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedMultipleView(parent: ViewGroup) = VioletFeedMultipleView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedProductView(parent: ViewGroup) = VioletFeedProductView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedUnavailableView(parent: ViewGroup) = VioletFeedUnavailableView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedYoutubeView(parent: ViewGroup) = VioletFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedBookingView(parent: ViewGroup) = VioletFeedBookingView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedEventView(parent: ViewGroup) = VioletFeedEventView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedCouponView(parent: ViewGroup) = VioletFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * Styles the remove button of an attachment: the Blueberry background on the frame and a white
     * tint on the icon.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        // The tint is applied to the drawable the icon already holds, so its image must be set
        // before this call.
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }
}
