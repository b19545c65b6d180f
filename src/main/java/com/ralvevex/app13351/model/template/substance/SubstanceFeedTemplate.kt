/*
 * Gives the news feed its Substance look: which fragments host the feed, post editing and
 * comments, which view class renders each kind of post, and how the video player and attachment
 * remove button are styled. Feed code asks the template for a view per post kind, and every post
 * view built here is given the id R.id.feed_view before it is returned. The video style is rebuilt
 * on each call from the brand color of the BaseContract and a context. The class holds no fields.
 */
package com.ralvevex.app13351.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app13351.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {
    override fun getNewPostAttachmentLayoutRes() = R.layout.item_post_attachment

    /**
     * Each call allocates a new PlayerViewStyle; SubstanceGalleryTemplate.createVideoViewStyle
     * builds the same three values, so changing one without the other makes feed and gallery
     * players differ.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val unfocusedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        // The non-null assertion throws NullPointerException if ContextCompat returns null for
        // this drawable.
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, unfocusedColor, scrubberDrawable)
    }

    override fun createFeedFragment() = SubstanceNewsFeedFragment.newInstance()
    /**
     * One fragment class serves both creating and editing: a new post passes null, while
     * createEditPostFragment passes the FeedModel being edited.
     */
    override fun createNewPostFragment() = SubstanceNewPostFragment.newInstance(null)
    override fun createEditPostFragment(model: FeedModel) = SubstanceNewPostFragment.newInstance(model)
    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment = SubstanceCommentsFragment.newInstance(model)

    /**
     * Unlike the post views below, the social options view gets no id assigned here and needs only
     * a Context.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = SubstanceFeedSocialOptionsView(context)
    /**
     * Assigning R.id.feed_view to each post view lets code holding only the container find the
     * post view by one fixed id, whichever of the ten kinds it is.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup) = SubstanceFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedImageView(parent: ViewGroup) = SubstanceFeedImageView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedVideoView(parent: ViewGroup) = SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedMultipleView(parent: ViewGroup) = SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedProductView(parent: ViewGroup) = SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedUnavailableView(parent: ViewGroup) = SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }
    /**
     * The YouTube slot is filled by the generic video-hosting view rather than a YouTube-specific
     * class.
     */
    override fun createFeedYoutubeView(parent: ViewGroup) = SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedBookingView(parent: ViewGroup) = SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedEventView(parent: ViewGroup) = SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }
    override fun createFeedCouponView(parent: ViewGroup) = SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }

    /**
     * Styles the remove button of a new-post attachment: a Substance background resource plus a
     * black tint on the existing icon drawable, so the icon must already have a drawable set.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        removeIcon.drawable.colorizeDrawable(Color.BLACK)
    }
}
