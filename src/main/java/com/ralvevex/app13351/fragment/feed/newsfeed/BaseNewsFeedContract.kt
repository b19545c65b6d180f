/*
 * Defines the MVP contract for news-feed screens. View lists the callbacks a presenter uses to
 * push feed pages, new, edited and deleted posts, like and comment counters, and errors. Presenter
 * lists the actions the view can trigger. Paging is a round trip: requestFeedPaginationInfo takes
 * an isPagination flag, and onFeedPaginationInfoResponseSuccess receives a flag of the same name
 * along with the page.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.db.model.feed.RCommentCounterModel
import com.ralvevex.app13351.db.model.feed.REditOwnerModel
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.FeedLikeCount

interface BaseNewsFeedContract {

    /**
     * Implementers are also the swipe-to-refresh listener, so onRefresh lives on the same object
     * that receives the feed updates.
     */
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun likeRequestSuccess(feed: FeedModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        /**
         * Unlike the other callbacks, this one takes a FeedLikeCount, not a FeedModel.
         */
        fun updateLikeCounter(feed: FeedLikeCount)
        fun onFeedDeleted(feed: FeedModel)
    }

    /**
     * Declared as an abstract class rather than a nested interface because it extends the
     * BasePresenter class.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun serverScreenTitle(): String
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        abstract fun clearLikeStorage()
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditFeed()
        abstract fun tryGetCommentsCounter()
        abstract fun tryGetEditedOwnerModel()
        abstract fun getStoredFeedModel()
        abstract fun onPause()
        /**
         * Answered synchronously as a Boolean, unlike the request and tryGet methods, which return
         * nothing.
         */
        abstract fun canUserPostFeed(): Boolean
        /**
         * Receives only the request code and the grant results; the permission names from the
         * platform callback are not passed on.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
