/*
 * Backs the screen listing the current user's own feeds. It loads pages through the account
 * repository and keeps the id of the last received feed as a cursor, so the next page continues
 * from there. Likes go through ToggleLikeSubscriber and deletes through the feed repository.
 * Sharing joins the feed description and a share link and hands the text to ShareHelper. Results
 * and errors go back to the view, and the latest ShareHelper is kept so that onPause can cancel
 * its task.
 */
package com.ralvevex.app13351.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.FeedRepository
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import com.ralvevex.app13351.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.settings.AppSettings
import com.ralvevex.app13351.model.settings.appbrand.AppBrand
import com.ralvevex.app13351.util.ShareHelper
import com.ralvevex.app13351.util.extension.model.feed.descriptionByType
import com.ralvevex.app13351.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(
    private val view: MyFeedListContract.View,
    private val menuController: MenuController
) : MyFeedListContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository
    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    /**
     * Null until the first share and replaced on every share, so onPause only reaches the most
     * recent share task.
     */
    private var shareHelper: ShareHelper? = null

    // id of the last loaded feed, used as the pagination cursor
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        // Does nothing when no share has been started yet.
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // Any failure of the toggle request is passed to the view as an error code plus message.
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter) { errorCode, msg ->
            view.showErrorMessage(errorCode, msg)
        }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // On success the view gets back the same feed object that was deleted, so it can take that
        // item out of its list.
        feedRepository.deleteFeed(feed.id, coroutineContext, {
            view.onFeedDeleted(feed)
        }, view::showErrorMessage)
    }

    /**
     * For a description "Hi" and id 7, the text is "Hi", a newline, then the link built from the
     * string "7".
     */
    private fun getSharedText(model: FeedModel): String = model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")

        // A fresh load clears the cursor, so the repository gets null and returns the first page,
        // while pagination reuses the cursor from the last response.
        lastId = if (isPagination) lastId else null

        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext, { response ->
            val data = response.data
            // A null or empty page leaves lastId unchanged, so the next pagination request asks
            // from the same position again.
            if (!data.isNullOrEmpty()) {
                lastId = data.last().id
            }
            view.onFeedPaginationInfoResponseSuccess(response, isPagination)
            view.hideLoading()
        }, { errorCode, error ->
            view.showErrorMessage(errorCode, error)
            // Loading is hidden on both the success path and the error path.
            view.hideLoading()
        })
    }
}
