/*
 * Sends a like toggle for one feed item through the repository and, if the request fails, reverts
 * the item's local like state and redraws the list. request stores the feed, adapter and error
 * listener in fields that onError reads later, so request must run first. Only the values from the
 * latest request are kept.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.component.network.repository.FeedRepository
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.ToggleFeedLikeModel

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit

    fun request(
        coroutineContext: CoroutineContext,
        feed: FeedModel,
        adapter: RecyclerView.Adapter<*>,
        success: () -> Unit = {},
        onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit
    ) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener
        val model = ToggleFeedLikeModel(feed.id)

        feedRepository.toggleFeedLike(
            model,
            coroutineContext,
            success,
            this::onError
        )
    }

    /**
     * Calls the caller's listener first and then undoes the like. For example, isLiked true with 5
     * likes becomes false with 4, and isLiked false with 5 likes becomes true with 6.
     */
    fun onError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onError")
        onErrorListener(errorId, errorMsg)
        // Flip the like state back after the failed request
        feed.isLiked = !feed.isLiked
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        adapter.notifyDataSetChanged()
    }

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }
}
