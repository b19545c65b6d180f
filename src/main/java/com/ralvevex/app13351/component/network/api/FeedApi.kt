/*
 * Declares Retrofit endpoints for the feed: paged posts, likes, and posting, editing and deleting
 * posts. It also covers paged comments with add, delete and edit, reporting a post, and fetching
 * any page by URL. Writes send JSON request models as the body, and paged reads return a
 * PaginationResponse keyed by an optional item id.
 */
package com.ralvevex.app13351.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {
    /**
     * A null feedItemId omits the feedId query.
     */
    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedItemId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path(value = "id") feedId: Int): Deferred<List<LikeModel>>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body model: NewFeedModel): Deferred<FeedModel>

    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") id: Int): Deferred<ResponseBody>

    /**
     * count and commentId are both optional, and either one left null is dropped from the query
     * string.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(@Path(value = "id") feedId: Int,
                                 @Query(value = "count") count: Int?,
                                 @Query(value = "commentId") commentId: Int?): Deferred<PaginationResponse<CommentModel>>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path(value = "id") commentId: Int): Deferred<ResponseBody>

    /**
     * Edits go to the shared Comment endpoint rather than a Feed path, and only the raw body comes
     * back.
     */
    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>
}
