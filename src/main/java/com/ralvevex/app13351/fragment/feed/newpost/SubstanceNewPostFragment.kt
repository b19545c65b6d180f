/*
 * Builds the Substance-styled screen for writing or editing a feed post on top of
 * BaseNewPostFragment, supplying its layout, a two-column attachment grid, its own preview view
 * and a custom toolbar. newInstance stores the feed to edit in the arguments under the base class
 * key, and onViewCreated wires the toolbar and send icon before handing over to the base setup.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.feed.BaseNewPostOgView
import com.ralvevex.app13351.view.feed.substance.SubstanceNewPostOgView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewPostFragment : BaseNewPostFragment() {
    companion object {
        /**
         * Number of grid columns for attachments: five attachments fill three rows, with the last
         * row holding one.
         */
        private const val ATTACHMENT_COLUMN_COUNT = 2
        val TAG = SubstanceNewPostFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): SubstanceNewPostFragment {
            return SubstanceNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }

    override val layoutRes: Int = R.layout.fragment_new_post_substance

    override fun createLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, ATTACHMENT_COLUMN_COUNT)
    }

    /**
     * Each read constructs a new SubstanceNewPostOgView, and context!! throws if the fragment is
     * not attached.
     */
    override val ogView: BaseNewPostOgView
        get() = SubstanceNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag(TAG).v("onViewCreated")
        // The icon and toolbar are set before super.onViewCreated runs, whereas the Violet variant
        // styles its view after calling super.
        sendImage.setImageResource(R.drawable.ic_feed_post_substance)
        initSubstanceToolbar(menuController, this.view!!.findViewById(R.id.substanceToolbar), toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        (view!!.findViewById(R.id.substanceToolbar) as SubstanceToolbarLayout).setTitle(title)
    }
}
