/*
 * Shows the comments screen for one post or gallery item in the substance style, filling in the
 * hooks that BaseCommentsFragment leaves open. newInstance stores the item in the fragment
 * arguments under a key defined by BaseCommentsFragment. onViewCreated first runs the inherited
 * setup, then hands the substance toolbar layout and the inherited toolbar to
 * initSubstanceToolbar. It also copies the post description into the comment text, but only when a
 * FeedModel was passed. getBaseFeedView turns the post's type code into the matching substance
 * feed view.
 */
package com.ralvevex.app13351.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13351.recycler.adapter.comment.SubstanceCommentAdapter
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
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.model.feed.type
import com.ralvevex.app13351.view.ExpandableTextView
import com.ralvevex.app13351.view.feed.BaseFeedView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app13351.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    companion object {
        /**
         * Sets only EXTRA_FEED_MODEL, which is the key onViewCreated reads to show the post
         * description.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
            }
        }

        /**
         * Sets only EXTRA_GALLERY_ITEM, so onViewCreated finds no FeedModel in the arguments and
         * does not set the comment text.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
            }
        }
    }

    /**
     * This is a getter, so its expression runs on every read and builds a new
     * SubstanceCommentAdapter bound to menuController each time.
     */
    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The inherited setup runs first. The lookups below go through requireView(), which throws
        // IllegalStateException if the fragment has no view.
        super.onViewCreated(view, savedInstanceState)

        val substanceToolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // A null arguments bundle, a missing FeedModel or a null description all skip the let
        // block and leave R.id.comment as inflated.
        val modelForFeed = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        modelForFeed?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the SubstanceToolbarLayout rather than to the inherited toolbar that
        // the violet variant sets.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    // Feed type codes as returned by FeedModel.type()
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
            when (feedModel.type(menuController.accountManager.isAccountExist())) {
                // The account-exists flag is passed into type(), so the chosen view can depend on
                // it. Each view gets menuController before it is returned. Any code not listed
                // here throws IllegalArgumentException, and context!! throws if the fragment is
                // detached.
                TYPE_TEXT_ONLY -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
                TYPE_IMAGE -> SubstanceFeedImageView(context!!).setMenuController(menuController)
                TYPE_VIDEO -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
                TYPE_MULTIPLE -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
                // Image products and video products share a single product view.
                TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> SubstanceFeedProductView(context!!).setMenuController(menuController)
                TYPE_POST_UNAVAILABLE -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
                // Both video-hosting codes share one view.
                TYPE_YOUTUBE, TYPE_YOUKU -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
                TYPE_BOOKING -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
                TYPE_EVENT -> SubstanceFeedEventView(context!!).setMenuController(menuController)
                TYPE_COUPON -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
                else -> throw IllegalArgumentException("Feed type is not support")
            }

    /**
     * This layout must contain R.id.substanceToolbar and R.id.comment, because onViewCreated looks
     * both up.
     */
    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

}
