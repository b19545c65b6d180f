/*
 * Loads a feed item's likes by handing the feed id to the FeedRepository taken from the
 * MenuController, with the view's success and error methods as callbacks.
 */
package com.ralvevex.app13351.fragment.feed.likes

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View,
                         menuController: MenuController) : FeedLikesContract.Presenter() {

    companion object {

        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.v(TAG, "requestLikesList $feedId")

        // Results go straight to the view through these method references; the presenter keeps no
        // list of its own.
        feedRepository.getFeedLikes(feedId, coroutineContext, view::onLikesListRequestSuccess, view::onLikesListRequestError)
    }
}
