/*
 * Connects the comments screen to the gallery repository for album file comments. Each request
 * method logs, then hands its arguments to a GalleryRepository call together with the
 * coroutineContext inherited from the base presenter. It routes that call's success or error
 * callback back to the view. Edits and deletes report the locally built or passed-in model to the
 * view rather than anything returned by the server. Saving feed likes and comment counts does
 * nothing here, and sharing builds a message and an attachment from configuration held by the
 * BaseContract.
 */
package com.ralvevex.app13351.fragment.comments

import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.component.network.repository.GalleryRepository
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.model.tool.ShareMessageBuilder
import com.ralvevex.app13351.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(
    private val view: CommentsContract.View,
    private val baseContract: BaseContract
): CommentsContract.Presenter() {

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }

    /**
     * Read once at construction, and every request below goes through this same instance.
     */
    private val galleryRepository: GalleryRepository = baseContract.galleryRepository

    /**
     * isPagination is never sent to the repository; it is only passed back to the view alongside
     * the response, while id and count are forwarded as given, null included.
     */
    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo $albumFileId")
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext, { response ->
            view.onCommentsPaginationInfoRequestSuccess(response, isPagination)
        }, { code, message ->
            view.onCommentsPaginationInfoRequestError(code, message)
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val newGalleryComment = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(newGalleryComment, coroutineContext, { response ->
            view.onCommentPostSuccess(response)
        }, { code, message ->
            view.onCommentRequestError(code, message)
        })
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val editCommentModel = EditCommentModel(id, comment)
        // The success lambda ignores any response and reports editCommentModel, so the view
        // receives exactly the id and text that were sent.
        galleryRepository.editGalleryComment(editCommentModel, coroutineContext, {
            view.onCommentEditSuccess(editCommentModel)
        }, { code, message ->
            view.onCommentRequestError(code, message)
        })
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // Only the comment id goes to the repository; on success the original CommentModel object
        // is handed back to the view unchanged.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext, {
            view.onCommentDeleteSuccess(comment)
        }, { code, message ->
            view.onCommentRequestError(code, message)
        })
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // Do nothing
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
        // Do nothing
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")
        // Success does nothing here, and only failures are reported to the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext, {}, { code, message ->
            view.onToggleLikeError(code, message)
        })
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // fragment.context!! throws if the fragment has no context when sharing starts.
        val shareMessage = ShareMessageBuilder.createShareGalleryMessage(
            fragment.context!!, baseContract.appConfigStorage.appSettings.shareConfig.app)
        // The attachment is always typed as IMAGE and carries only the album file's file name.
        val shareAttachment = ServerAttachment(fileName = galleryItem.fileName, type = ServerAttachmentType.IMAGE)
        ShareHelper(fragment, shareMessage, shareAttachment, baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }
}
