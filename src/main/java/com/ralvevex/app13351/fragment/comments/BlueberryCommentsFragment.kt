/*
 * Comments screen with Blueberry styling, built on BaseCommentsFragment. After the base view setup
 * it styles the toolbar and status bar, tints the progress bar, the send icon and the show-more
 * text with the brand color, and watches the comment input to switch the send icon's color. The
 * feed item the comments belong to is drawn by a view that getBaseFeedView picks from the item's
 * type. Its description fills the comment text view when a FeedModel was passed in the arguments.
 * There are two factories, and each puts either a FeedModel or an AlbumFile into the arguments
 * under its own key.
 */
package com.ralvevex.app13351.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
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
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.listener.SimpleTextWatcher
import com.ralvevex.app13351.view.ExpandableTextView
import com.ralvevex.app13351.view.feed.BaseFeedView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app13351.view.feed.blueberry.BlueberryFeedVideoView

class BlueberryCommentsFragment : BaseCommentsFragment() {

    override val commentAdapter: BlueberryCommentAdapter get() = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override val layoutRes: Int = R.layout.fragment_comments_blueberry


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first, and all styling and listeners below are applied after it.
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        paintViews()
        initTextChangeListener()

        // Only a fragment built by the FeedModel factory has EXTRA_FEED_MODEL. For one built with
        // an AlbumFile, model is null and the text view is left unchanged, as it also is when
        // description is null.
        arguments?.let {
            val model = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            model?.let {
                val text = model.description
                text?.let {
                    requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
                }
            }
        }
    }

    private fun initTextChangeListener() {
        // Empty input gives the send icon the brand color and any text turns it blueberry blue.
        // For example, typing one letter turns it blue and deleting that letter turns it back.
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val color = if (s.isEmpty()) {
                    menuController.brandColor
                } else {
                    ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                }
                postCommentView.drawable.colorizeDrawable(color)
            }
        })
    }

    private fun paintViews() {
        // These starting colors match the watcher's empty-input state, so the send icon starts in
        // the brand color before anything is typed.
        val brandColor = menuController.brandColor

        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)
        postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The account-existence flag goes into type, so the chosen view can depend on sign-in
        // state as well as on the model.
        val type = feedModel.type(menuController.accountManager.isAccountExist())
        // Any type not listed below throws IllegalArgumentException instead of falling back to a
        // default view.
        val view: BaseFeedView = when (type) {
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_IMAGE -> BlueberryFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            // Product image and product video share one view, as do YouTube and Youku below.
            TYPE_PRODUCT_IMAGE,
            TYPE_PRODUCT_VIDEO -> BlueberryFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE,
            TYPE_YOUKU -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).setMenuController(menuController)

            else -> throw IllegalArgumentException("Feed type is not support")
        }

        return view
    }

    companion object {
        /**
         * Simple class name, usable as a fragment tag.
         */
        val TAG: String = BlueberryCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel) = BlueberryCommentsFragment().apply {
            val args = Bundle()
            args.putParcelable(EXTRA_FEED_MODEL, feedModel)
            arguments = args
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = BlueberryCommentsFragment().apply {
            val args = Bundle()
            args.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            arguments = args
        }
    }
}
