/*
 * Exposes the gallery's album, album item, comment, like and share endpoints through
 * callback-style methods, and also keeps a per-key page number in SharedPreferences. Network
 * methods build a GalleryApi call and pass it, with the caller's coroutine context, callbacks and
 * the shared tokenErrorHandler, to runAsync when a body comes back or to runWithoutResultAsync
 * when only success matters. The page helpers do not touch the network: callers save a page, read
 * it back later and clear it, with -1 standing for no saved page.
 */
package com.ralvevex.app13351.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.GalleryApi
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class GalleryRepository(
        private val galleryApi: GalleryApi,
        private val tokenErrorHandler: TokenErrorHandler,
        private val sharedPreferences: SharedPreferences
) {
    /**
     * id and count are passed through unchanged, nulls included, so the API decides what a missing
     * id or count means. The result arrives as one PaginationResponse.
     */
    fun getGalleryAlbums(
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (paginationResponseList: PaginationResponse<Album>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(galleryApi.getGalleryAlbums(id, count), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun getGalleryAlbumItems(
            albumId: Int?,
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (paginationResponseList: PaginationResponse<AlbumFile>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(galleryApi.getGalleryAlbumItems(albumId, id, count),   coroutineContext,
                onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Takes no albumId, unlike getGalleryAlbumItems; only id and count reach the API.
     */
    fun getGalleryAlbumAllItems(
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (paginationResponseList: PaginationResponse<AlbumFile>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(galleryApi.getGalleryAlbumAllItems(id, count),  coroutineContext,
                onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun getGalleryAlbumFileCommentsPaginationInfo(
            albumFileId: Int,
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (paginationResponseList: PaginationResponse<CommentModel>) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Posting returns the created CommentModel, so runAsync is used here, while the edit and
     * delete methods below only signal success.
     */
    fun postGalleryComment(
            newCommentModel: GalleryNewCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: (commentModel: CommentModel) -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runAsync(galleryApi.postGalleryComment(newCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editGalleryComment(
            editCommentModel: EditCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runWithoutResultAsync(galleryApi.editGalleryComment(editCommentModel),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteGalleryComment(
            commentId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runWithoutResultAsync(galleryApi.deleteGalleryComment(commentId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleAlbumItemLike(
            model: ToggleAlbumItemLikeModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runWithoutResultAsync(galleryApi.toggleAlbumItemLike(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Only the item id is sent, and onSuccess receives nothing, so any new share count has to be
     * fetched again.
     */
    fun incrementAmountOfShares(
            albumItemId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        runWithoutResultAsync(galleryApi.incrementAmountOfShares(albumItemId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getCurrentPage sees the new value immediately even while the disk write is pending.
     */
    fun saveCurrentPage(page: Int, key: String) {
        sharedPreferences.edit().putInt(key, page).apply()
    }

    /**
     * -1 is returned both for a key never saved and for one that was cleared, so callers cannot
     * tell them apart, and a saved page of -1 also looks empty. For example, saveCurrentPage(3,
     * "albums") followed by getCurrentPage("albums") gives 3.
     */
    fun getCurrentPage(key: String): Int {
        return sharedPreferences.getInt(key, -1)
    }

    /**
     * Writes -1 instead of removing the key; because getCurrentPage defaults to -1, this reads
     * back the same as a key that was never saved.
     */
    fun clearCurrentPage(key: String) {
        sharedPreferences.edit().putInt(key, -1).apply()
    }
}
