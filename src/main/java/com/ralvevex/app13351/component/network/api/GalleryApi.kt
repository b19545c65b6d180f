/*
 * Declares Retrofit endpoints for the gallery: paged albums, paged files across all albums or
 * within one album, and paged comments on a file. It also likes files, counts shares, and adds,
 * deletes and edits comments. Paged reads take optional id and count values, and Retrofit drops
 * any null from the query string.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {
    @GET("v2/Album")
    fun getGalleryAlbums(@Query(value = "id") id: Int?,
                         @Query(value = "count") count: Int?): Deferred<PaginationResponse<Album>>

    /**
     * The id query carries albumFileId, the same query name that getGalleryAlbums fills with an
     * album id.
     */
    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(@Query(value = "id") albumFileId: Int?,
                                @Query(value = "count") count: Int?): Deferred<PaginationResponse<AlbumFile>>

    /**
     * albumId, id and count are all nullable; when all three are null the request has no query
     * string at all.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(@Query(value = "albumId") albumId: Int?,
                             @Query(value = "id") albumFileId: Int?,
                             @Query(value = "count") count: Int?): Deferred<PaginationResponse<AlbumFile>>

    /**
     * albumFileId fills the {albumFileId} segment.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(@Path(value = "albumFileId") albumFileId: Int,
                                                  @Query(value = "id") commentId: Int?,
                                                  @Query(value = "count") count: Int?): Deferred<PaginationResponse<CommentModel>>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    /**
     * This POST has no body; the file is named only by the path segment.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path(value = "albumFileId") albumFileId: Int): Deferred<ResponseBody>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path(value = "id") commentId: Int): Deferred<ResponseBody>

    /**
     * Uses the same EditCommentModel as FeedApi.editComment, but on a gallery-specific path.
     */
    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>
}
