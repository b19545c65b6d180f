/*
 * Shows the comments screen for one post or gallery item in the violet style, filling in the hooks
 * of BaseCommentsFragment. newInstance puts the item into the arguments under a base-class key.
 * onViewCreated runs the inherited setup, styles the toolbar and status bar, and tints the
 * progress bar, post button and show-more text with menuController.brandColor. It then attaches a
 * text watcher that switches the post button's color as the input goes empty or non-empty. It adds
 * row dividers and shows the post description when a FeedModel was passed, and getBaseFeedView
 * maps the post's type code to a violet feed view.
 */
package com.ralvevex.app13351.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13351.recycler.adapter.comment.VioletCommentAdapter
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
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.model.feed.type
import com.ralvevex.app13351.util.listener.SimpleTextWatcher
import com.ralvevex.app13351.view.ExpandableTextView
import com.ralvevex.app13351.view.feed.BaseFeedView
import com.ralvevex.app13351.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app13351.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app13351.view.feed.violet.VioletFeedEventView
import com.ralvevex.app13351.view.feed.violet.VioletFeedImageView
import com.ralvevex.app13351.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app13351.view.feed.violet.VioletFeedProductView
import com.ralvevex.app13351.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app13351.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app13351.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app13351.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    companion object {
        /**
         * Holds the class's simple name, computed once when the companion object is loaded.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        /**
         * Sets only EXTRA_FEED_MODEL, which is the key onViewCreated reads to fill in the
         * description.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
            }
        }

        /**
         * Sets only EXTRA_GALLERY_ITEM, so the description step in onViewCreated does nothing.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
            }
        }
    }

    /**
     * This layout must contain R.id.statusBar and R.id.comment, because onViewCreated looks both
     * up.
     */
    override val layoutRes = R.layout.fragment_comments_violet

    override fun setToolbarTitle(title: String) {
        // Writes straight to the inherited toolbar, unlike the substance variant, which uses its
        // own toolbar layout.
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The inherited setup runs before the tinting and listener wiring below.
        super.onViewCreated(view, savedInstanceState)

        // color view
        initVioletToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        // paintViews runs before the watcher is attached, so the post icon starts in the brand
        // color, the same color the watcher uses for empty input.
        paintViews()
        initTextChangeListener()
        // Adds a vertical divider between comment rows. addItemDecoration appends rather than
        // replaces, so calling this again on the same recycler would stack a second divider.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The description is set only when a FeedModel is present and its description is non-null;
        // a gallery item leaves R.id.comment as inflated.
        val modelForFeed = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        modelForFeed?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    /**
     * Recolors the post button after every edit: empty text gets brandColor and any other text
     * gets the fixed blueberry_blue_color. For example, typing "a" turns it blue, and deleting
     * back to "" restores the brand color.
     */
    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The drawable is fetched on every change, so the tint applies to whatever
                // drawable postCommentView holds at that moment.
                val currentDrawable = postCommentView.drawable
                if (s.isEmpty()) {
                    val brandColor = menuController.brandColor
                    currentDrawable.colorizeDrawable(brandColor)
                } else {
                    // context!! throws if the watcher fires after the fragment has been detached.
                    val activeDrawableColor = ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                    currentDrawable.colorizeDrawable(activeDrawableColor)
                }
            }
        })
    }

    /**
     * Gives three views the brand color; only the post icon's color is changed later, by the text
     * watcher.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)
        postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    // Feed type codes as returned by FeedModel.type()
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView =
            when (feedModel.type(menuController.accountManager.isAccountExist())) {
                // The account-exists flag is passed into type(), so the result can depend on it.
                // Every branch attaches menuController, and any unlisted code throws
                // IllegalArgumentException.
                TYPE_TEXT_ONLY -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
                TYPE_IMAGE -> VioletFeedImageView(context!!).setMenuController(menuController)
                TYPE_VIDEO -> VioletFeedVideoView(context!!).setMenuController(menuController)
                TYPE_MULTIPLE -> VioletFeedMultipleView(context!!).setMenuController(menuController)
                // Image and video products share a single product view.
                TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> VioletFeedProductView(context!!).setMenuController(menuController)
                TYPE_POST_UNAVAILABLE -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
                // Both video-hosting codes map to the same hosting view.
                TYPE_YOUTUBE, TYPE_YOUKU -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
                TYPE_BOOKING -> VioletFeedBookingView(context!!).setMenuController(menuController)
                TYPE_EVENT -> VioletFeedEventView(context!!).setMenuController(menuController)
                TYPE_COUPON -> VioletFeedCouponView(context!!).setMenuController(menuController)
                else -> throw IllegalArgumentException("Feed type is not supported")
            }

    /**
     * The adapter is created lazily on first read and then reused, so every read returns the same
     * VioletCommentAdapter. menuController must be usable at that first read.
     */
    override val commentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

}
