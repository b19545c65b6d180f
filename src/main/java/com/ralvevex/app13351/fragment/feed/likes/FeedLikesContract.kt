/*
 * Defines the likes-screen contract: the presenter is asked to load likers for a feed id, and the
 * view gets back either the list or an error id and message.
 */
package com.ralvevex.app13351.fragment.feed.likes

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.feed.LikeModel

interface FeedLikesContract {

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestLikesList(feedId: Int)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onLikesListRequestSuccess(likes: List<LikeModel>)

        fun onLikesListRequestError(errorId: Int?, errorMsg: String?)
    }
}
