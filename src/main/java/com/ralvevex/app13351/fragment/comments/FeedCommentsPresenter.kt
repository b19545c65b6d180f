/*
 * Presenter for a feed item's comments screen. It turns view requests into FeedRepository calls
 * that run on the presenter's coroutineContext and pass their results to view callbacks. Some
 * results go straight to the view; others go through lambdas that hand back the caller's own
 * model. Comment counts are saved through a CommentCounterRepository created on first use. Like
 * counts go to likesStorage. Sharing combines the item's description and a share link with its
 * first attachment in ShareHelper.
 */
package com.ralvevex.app13351.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.component.module.LikesConterSharePrefStorage
import com.ralvevex.app13351.component.network.repository.FeedRepository
import com.ralvevex.app13351.db.model.feed.RCommentCounterModel
import com.ralvevex.app13351.db.repository.feed.CommentCounterRepository
import com.ralvevex.app13351.model.comment.EditCommentModel
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.FeedLikeCount
import com.ralvevex.app13351.model.feed.ToggleFeedLikeModel
import com.ralvevex.app13351.util.ShareHelper
import com.ralvevex.app13351.util.extension.model.feed.descriptionByType
import com.ralvevex.app13351.util.extension.model.feed.getFirstAttachment
import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View,
                            private val baseContract: BaseContract) : CommentsContract.Presenter() {
    private val feedRepository: FeedRepository = baseContract.feedRepository
    private val likesStorage: LikesConterSharePrefStorage = baseContract.likeStorage

    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        // The repository is built only on the first save and handed to addCloseable once; later
        // calls reuse the same instance.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            this.commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")
        val newCommentModel = FeedNewCommentModel(commentsObjectId, comment)
        feedRepository.postComment(newCommentModel, coroutineContext,
                view::onCommentPostSuccess,
                view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")
        val editCommentModel = EditCommentModel(id, comment)
        // The success lambda ignores any response and reports the locally built EditCommentModel,
        // so the view gets back the id and text it asked for.
        feedRepository.editComment(editCommentModel, coroutineContext,
                { view.onCommentEditSuccess(editCommentModel) },
                view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        val commentId = comment.id
        // Only the id goes to the repository, but the lambda captures the whole CommentModel so
        // the view is told which item was deleted.
        feedRepository.deleteComment(commentId, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        val toggleLikeModel = ToggleFeedLikeModel(itemId)
        // The success callback does nothing, so the view hears back only when toggling fails.
        feedRepository.toggleFeedLike(toggleLikeModel, coroutineContext,
                {},
                view::onToggleLikeError)
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")
        // isPagination is not sent to the repository; the lambda captures it and returns it to the
        // view with the page result.
        feedRepository.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext,
                { paginationModel -> view.onCommentsPaginationInfoRequestSuccess(paginationModel, isPagination) },
                view::onCommentsPaginationInfoRequestError)
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        val shareText = getSharedText(feedModel)
        val firstImage = feedModel.getFirstAttachment()
        val fileRepository = baseContract.fileRepository
        val appBrand = baseContract.appConfigStorage.appBrand
        val shareHelper = ShareHelper(fragment, shareText, firstImage, fileRepository, appBrand)
        shareHelper.share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // A null model stores nothing; otherwise the item's id is saved with its current
        // likesCount.
        feedModel?.let { likesStorage.store(FeedLikeCount(it.id, it.likesCount)) }
    }

    private fun getSharedText(model: FeedModel): String {
        val text = model.descriptionByType()
        val appSettings = baseContract.appConfigStorage.appSettings
        // The description and the share link are joined by a newline, so description "Hi" and link
        // L give "Hi\nL".
        return "$text\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
    }

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }
}
