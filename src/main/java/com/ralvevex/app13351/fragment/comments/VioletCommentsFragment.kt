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
         * This is the simple class name, VioletCommentsFragment.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedModel: FeedModel) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_FEED_MODEL, feedModel)
            }
        }

        @JvmStatic
        fun newInstance(galleryItem: AlbumFile) = VioletCommentsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BaseCommentsFragment.EXTRA_GALLERY_ITEM, galleryItem)
            }
        }
    }

    override val layoutRes = R.layout.fragment_comments_violet

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // color view
        initVioletToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
        // Runs before the listener is attached, so the post button starts in the brand colour
        // matching the empty input.
        paintViews()
        initTextChangeListener()
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // This is null when the fragment was built from a gallery item, because each factory sets
        // only one extra. A null description leaves the comment view untouched.
        val modelForFeed = arguments?.getParcelable<FeedModel>(BaseCommentsFragment.EXTRA_FEED_MODEL)
        modelForFeed?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).text = it
        }
    }

    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            // This recolours the same drawable that paintViews tinted. An empty box restores the
            // brand colour, and any text switches to blueberry blue. Because this runs only on
            // edits, paintViews must set the starting colour.
            override fun afterTextChanged(s: Editable) {
                val currentDrawable = postCommentView.drawable
                if (s.isEmpty()) {
                    val brandColor = menuController.brandColor
                    currentDrawable.colorizeDrawable(brandColor)
                } else {
                    val activeDrawableColor = ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                    currentDrawable.colorizeDrawable(activeDrawableColor)
                }
            }
        })
    }

    /**
     * All three views take the brand colour from menuController, and none of them has a fallback.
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
                0 -> VioletFeedTextOnlyView(context!!).setMenuController(menuController)
                1 -> VioletFeedImageView(context!!).setMenuController(menuController)
                2 -> VioletFeedVideoView(context!!).setMenuController(menuController)
                3 -> VioletFeedMultipleView(context!!).setMenuController(menuController)
                4, 5 -> VioletFeedProductView(context!!).setMenuController(menuController)
                6 -> VioletFeedUnavailableView(context!!).setMenuController(menuController)
                7, 11 -> VioletFeedVideoHostingView(context!!).setMenuController(menuController)
                8 -> VioletFeedBookingView(context!!).setMenuController(menuController)
                9 -> VioletFeedEventView(context!!).setMenuController(menuController)
                10 -> VioletFeedCouponView(context!!).setMenuController(menuController)
                else -> throw IllegalArgumentException("Feed type is not supported")
            }

    /**
     * Built once, on first read, and then reused for the life of the fragment. Reading it before
     * menuController is available would fail the lazy initializer.
     */
    override val commentAdapter: BaseCommentAdapter by lazy { VioletCommentAdapter(menuController) }

}
