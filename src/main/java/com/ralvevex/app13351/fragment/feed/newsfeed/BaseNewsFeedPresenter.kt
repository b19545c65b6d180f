/*
 * Presents the news feed: it forwards delete, like, share and page requests to repositories
 * reached through the menu controller, and passes results or errors back to the view. Paging uses
 * lastId, the id of the last item received, so a fresh load clears it and each later page request
 * sends it. Each of the four tryGet methods creates its repository on first call, registers it
 * with addCloseable, then takes the first pending item, hands it to the view and removes it. The
 * share helper made in shareFeed is kept so onPause can cancel it and a later permission result
 * can reach it.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.db.repository.feed.CommentCounterRepository
import com.ralvevex.app13351.db.repository.feed.EditFeedRepository
import com.ralvevex.app13351.db.repository.feed.EditOwnerRepository
import com.ralvevex.app13351.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.FeedLikeCount
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.util.ShareHelper
import com.ralvevex.app13351.util.extension.model.feed.descriptionByType
import com.ralvevex.app13351.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter constructor(private val view: BaseNewsFeedContract.View,
                                        private val menuController: MenuController) : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    /**
     * Read from the menu controller only when getStoredFeedModel or clearLikeStorage first needs
     * it.
     */
    private val likesStorage by lazy { menuController.likeStorage }
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    /**
     * Id of the last item of the most recent non-empty page; null asks the repository for the
     * first page.
     */
    private var lastId: Int? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var shareHelper: ShareHelper? = null

    override fun onPause() {
        Timber.v(TAG, "onPause")
        // Cancels a share still running when the screen pauses; with no helper this does nothing.
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.v(TAG, "shareFeed")
        // Each share replaces the previous helper, which is kept so a permission answer arriving
        // later can be passed to it.
        shareHelper = ShareHelper(fragment, getSharedText(model), model.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper!!.share()
    }

    /**
     * With a replaceable key the text is the item description, a line break, then a link built
     * from the item id; without one, every post shares the same fixed app text from the share
     * config.
     */
    private fun getSharedText(model: FeedModel): String = when {
        appSettings.shareConfig.replaceableKey != null -> {
            "${model.descriptionByType()}\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
        }

        else -> {
            appSettings.shareConfig.app
        }
    }


    override fun requestFeedDelete(feed: FeedModel) {
        Timber.v(TAG, "requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext, {
            view.onFeedDeleted(feed)
        }, view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.v(TAG, "requestToggleLike")
        // A new subscriber is made for each toggle; on success the view gets the same feed object,
        // and failures go to showErrorMessage.
        ToggleLikeSubscriber(feedRepository).request(this.coroutineContext, feed, adapter, {
            view.likeRequestSuccess(feed)
        }, view::showErrorMessage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.v(TAG, "onRequestPermissionsResult")
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // The helper takes only one permission result; later results are ignored until
            // shareFeed creates a new one.
            shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // When the storage holds no count, the view gets FeedLikeCount(-1, -1) instead of null.
        view.updateLikeCounter(likesStorage.getCount() ?: FeedLikeCount(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        if(incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository()
            // Registered only when created, so each repository is added once however often this
            // method runs.
            addCloseable(incomingFeedRepository!!)
        }
        incomingFeedRepository?.let {
            val incomingFeed: FeedModel? = it.first()
            incomingFeed?.let {
                view.addNewFeed(incomingFeed)
                // Removing the item after handing it over means each pending post reaches the view
                // once, one item per call.
                incomingFeedRepository!!.remove(incomingFeed)
            }
        }
    }

    override fun tryGetEditedOwnerModel() {
        if(editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        // Same create-once, take-first, remove pattern as the incoming post, here for an owner
        // change.
        val updatedOwnerModel = editOwnerRepository!!.first()
        updatedOwnerModel?.let {
            view.updateOwnerData(updatedOwnerModel)
            editOwnerRepository!!.remove(updatedOwnerModel)
        }
    }

    override fun tryGetCommentsCounter() {
        if(commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        // A counter update is delivered once and then removed; when none is pending, nothing
        // happens.
        val newCommentsCounter = commentCounterRepository!!.first()
        newCommentsCounter?.let {
            view.updateCommentCounter(newCommentsCounter)
            commentCounterRepository!!.remove(newCommentsCounter)
        }
    }

    override fun tryGetEditFeed() {
        if(editFeedRepository == null) {
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        // An edited post waiting in the repository is passed to the view once, then dropped.
        val editFeed = editFeedRepository!!.first()
        editFeed?.let {
            view.editFeed(editFeed)
            editFeedRepository!!.remove(editFeed)
        }
    }

    override fun canUserPostFeed(): Boolean = appSettings.canUserPostFeed

    override fun serverScreenTitle(): String = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load clears the cursor so it starts from the top; pagination keeps it. For
        // example, if the first page ends with id 40, lastId becomes 40 and the next page request
        // sends 40.
        lastId = if(isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext, { response ->
            response?.data?.let {
                if(it.isNotEmpty()) {
                    // A null or empty page leaves lastId unchanged, so the next page request
                    // repeats the same cursor.
                    lastId = it.last().id
                }
            }
            // Loading is hidden before the response is delivered, and the error path does the
            // same.
            view.hideLoading()
            view.onFeedPaginationInfoResponseSuccess(response, isPagination)
        }, { errorCode, serverMessage ->
            view.hideLoading()
            // Fall back to a generic error key when the server sends no message
            view.onFeedListRequestError(errorCode, serverMessage.takeIf { serverMessage?.isEmpty() == false } ?: "ERROR_APPLICATION_IS_STOPPED")
        })
    }
}
