/*
 * Defines the presenter and view sides of the comments screen. The presenter takes requests for
 * comment pages, likes, and posting, editing and deleting comments. The view gets a success or
 * error callback for each of these. Sharing is optional: both share methods do nothing unless a
 * presenter overrides them.
 */
package com.ralvevex.app13351.fragment.comments

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    abstract class Presenter : BasePresenter() {
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) { }
        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) { }

        /**
         * id and count may be null; the same isPagination flag appears in
         * onCommentsPaginationInfoRequestSuccess.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?,
                                                   count: Int?, isPagination: Boolean)

        abstract fun requestToggleLike(itemId: Int)
        abstract fun postComment(commentsObjectId: Int, comment: String)
        abstract fun editComment(id: Int, comment: String)
        abstract fun deleteComment(comment: CommentModel)
        abstract fun saveFeedLikes(feedModel: FeedModel?)
        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)
    }

    /**
     * Also extends SwipeRefreshLayout.OnRefreshListener, so every view must implement onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>,
                                                   isPagination: Boolean)
        fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?)

        fun onCommentPostSuccess(newComment: CommentModel)
        fun onCommentEditSuccess(editComment: EditCommentModel)
        fun onCommentDeleteSuccess(comment: CommentModel)
        /**
         * Post, edit and delete share this one error callback, while page and like errors have
         * their own.
         */
        fun onCommentRequestError(errorId: Int?, errorMsg: String?)

        fun onToggleLikeError(errorId: Int?, errorMsg: String?)
    }
}
