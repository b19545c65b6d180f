package com.ralvevex.app13351.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13351.recycler.adapter.comment.SubstanceCommentAdapter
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
        @JvmStatic
        fun newInstance(feedModel: FeedModel) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = SubstanceCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
            }
        }
    }

    /**
     * A getter with no backing field, so every read builds a new SubstanceCommentAdapter. Any code
     * that must keep one adapter has to hold the returned reference itself.
     */
    override val commentAdapter: BaseCommentAdapter
        get() = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val substanceToolbar = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        // This is null when the fragment was built from an AlbumFile, because only one of the two
        // extras is ever set. In that case, and when there is no description, the comment view
        // keeps its layout text.
        val modelForFeed = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        modelForFeed?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title goes on the SubstanceToolbarLayout, not on the base toolbar. Both are passed
        // to initSubstanceToolbar above.
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).title = title
    }

    // Feed type codes as returned by FeedModel.type()
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
            when (feedModel.type(menuController.accountManager.isAccountExist())) {
                // context!! throws if the fragment is not attached when this runs.
                0 -> SubstanceFeedTextOnlyView(context!!).setMenuController(menuController)
                1 -> SubstanceFeedImageView(context!!).setMenuController(menuController)
                2 -> SubstanceFeedVideoView(context!!).setMenuController(menuController)
                3 -> SubstanceFeedMultipleView(context!!).setMenuController(menuController)
                4, 5 -> SubstanceFeedProductView(context!!).setMenuController(menuController)
                6 -> SubstanceFeedUnavailableView(context!!).setMenuController(menuController)
                7, 11 -> SubstanceFeedVideoHostingView(context!!).setMenuController(menuController)
                8 -> SubstanceFeedBookingView(context!!).setMenuController(menuController)
                9 -> SubstanceFeedEventView(context!!).setMenuController(menuController)
                10 -> SubstanceFeedCouponView(context!!).setMenuController(menuController)
                else -> throw IllegalArgumentException("Feed type is not support")
            }

    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

}
