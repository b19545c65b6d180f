/*
 * Defines how the feed list screen and its presenter talk to each other. The presenter loads
 * pages, toggles likes, shares, deletes and is told when the screen pauses. The view receives page
 * results with an isPagination flag, error messages whose id and text may each be null, and
 * confirmations that a post was deleted.
 */
package com.ralvevex.app13351.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.feed.FeedModel

interface MyFeedListContract {
    interface View: BasePaginationListView {
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun onFeedDeleted(feed: FeedModel)
    }
    abstract class Presenter: BasePresenter() {
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        /**
         * Called from the fragment's own onPause so the presenter can react when the screen leaves
         * the foreground.
         */
        abstract fun onPause()
    }
}
