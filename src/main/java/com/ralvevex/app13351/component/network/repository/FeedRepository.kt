/*
 * Turns each FeedApi endpoint for posts, comments, likes, reports and fetching a web page into a
 * callback-style call. Every method builds its request through feedApi and passes it, with the
 * caller's CoroutineContext, onSuccess and onFailed, to runAsync when a typed body is wanted or to
 * runWithoutResultAsync when only completion matters, always together with the same
 * tokenErrorHandler. No state is kept between calls, so methods can be used in any order, and
 * failures reach the caller as an Int and a String.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.FeedApi
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.LikeModel
import com.ralvevex.app13351.model.feed.NewFeedModel
import com.ralvevex.app13351.model.feed.ReportModel
import com.ralvevex.app13351.model.feed.ToggleFeedLikeModel
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody

class FeedRepository(
        private val feedApi: FeedApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * The url goes to feedApi unchanged and the body is handed over as a raw OkHttp ResponseBody,
     * so the caller has to read and close it. This call also goes through tokenErrorHandler like
     * every other one here.
     */
    fun getWebPage(url: String,
                   coroutineContext: CoroutineContext,
                   onSuccess: (ResponseBody) -> Unit,
                   onFailed: (Int, String) -> Unit) {
        feedApi.getWebPage(url).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * feedId is nullable and forwarded unchanged; the result arrives as a PaginationResponse of
     * FeedModel.
     */
    fun requestFeedPaginationInfo(feedId: Int?,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                  onFailed: (Int, String) -> Unit) {
        feedApi.getFeedPaginationInfo(feedId).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * onSuccess gets the FeedModel from the response, not the NewFeedModel that was sent.
     */
    fun postFeed(newFeedModel: NewFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (FeedModel) -> Unit,
                 onFailed: (Int, String) -> Unit) {
        feedApi.postFeed(newFeedModel).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * onSuccess receives an EditFeedModel from the response, the same type as the request, rather
     * than a full FeedModel.
     */
    fun editFeed(editFeedModel: EditFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (EditFeedModel) -> Unit,
                 onFailed: (Int, String) -> Unit) {
        feedApi.editFeed(editFeedModel).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Deletion reports only completion, so any local list has to drop the feed itself once
     * onSuccess runs.
     */
    fun deleteFeed(feedId: Int,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (Int, String) -> Unit) {
        feedApi.deleteFeed(feedId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * The middle argument to getFeedCommentsPaginated is always null here, so callers control
     * paging only through lastCommentId, which may itself be null.
     */
    fun getFeedCommentsPaginated(feedId: Int,
                                 lastCommentId: Int?,
                                 coroutineContext: CoroutineContext,
                                 onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                 onFailed: (Int, String) -> Unit) {
        feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId)
                .runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * The created comment comes back as a CommentModel from the response.
     */
    fun postComment(newCommentModel: FeedNewCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (CommentModel) -> Unit,
                    onFailed: (Int, String) -> Unit) {
        feedApi.postComment(newCommentModel).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Unlike editFeed, this uses runWithoutResultAsync, so no edited comment is returned and any
     * local copy has to be updated from editCommentModel.
     */
    fun editComment(editCommentModel: EditCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (Int, String) -> Unit) {
        feedApi.editComment(editCommentModel).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (Int, String) -> Unit) {
        feedApi.deleteComment(commentId).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    /**
     * Returns the full like list for one feed as a plain List, without pagination.
     */
    fun getFeedLikes(feedId: Int,
                     coroutineContext: CoroutineContext,
                     onSuccess: (List<LikeModel>) -> Unit,
                     onFailed: (Int, String) -> Unit) {
        feedApi.getFeedLikes(feedId).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Toggling reports only completion; to see the resulting likes a caller can request
     * getFeedLikes afterwards.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        feedApi.toggleFeedLike(model).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    /**
     * Reporting, like the other completion-only calls, gives onSuccess no data.
     */
    fun reportFeed(model: ReportModel,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (Int, String) -> Unit) {
        feedApi.reportFeed(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }
}
