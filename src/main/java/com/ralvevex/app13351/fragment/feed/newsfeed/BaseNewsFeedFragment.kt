/*
 * Shows the news feed with pull-to-refresh and more pages loaded on bottom scroll, with
 * BaseNewsFeedPresenter doing the requests. requestFeed sets isLoading and asks for either a fresh
 * list or the next page. The success callback clears isLoading, stores isLast and hands the page
 * to the adapter, and any error clears isLoading too. So isNeedToLoadMore only allows a new page
 * when none is pending and more exist. Row actions arrive as EventBus events while the view exists
 * and are passed to the presenter or to navigation. The adapter's video is paused on pause and its
 * player is released with the view.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.db.model.feed.RCommentCounterModel
import com.ralvevex.app13351.db.model.feed.REditOwnerModel
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.FeedLikeCount
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app13351.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app13351.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app13351.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The news feed of the drawer. It loads further pages on bottom scroll, handles like, share, edit
 * and delete events from EventBus, and on every resume takes in what other screens stored: a new
 * or edited post, an edited owner, comment and like counters.
 */
abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    companion object {
        val TAG: String = BaseNewsFeedFragment::class.java.simpleName
    }

    /**
     * Set in onAttach; the presenter, the adapter and the delete dialog all get it from here.
     */
    protected lateinit var menuController: MenuController
    /**
     * protected so subclasses can reach it; created in onViewCreated.
     */
    protected lateinit var presenter: BaseNewsFeedContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter
    /**
     * isLast comes from the latest response. isLoading blocks overlapping page requests while one
     * is in flight.
     */
    private var isLast = false
    private var isLoading = false

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recycler: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    abstract val menuResource: Int

    abstract fun setToolbarTitle(title: String)

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = BaseNewsFeedPresenter(this, menuController)
        // Registered here and unregistered in onDestroyView, so it follows the view's lifetime; a
        // second register without the unregister would make EventBus throw.
        EventBus.getDefault().register(this)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        initRecycler()
        // Set by hand, because the first request is not a swipe and the refresh listener would not
        // show the spinner.
        refreshLayout.isRefreshing = true
        // false marks this as a fresh load, not a next page.
        requestFeed(false)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = layoutManager
        // The decoration comes from the subclass, so each style spaces its rows its own way.
        recycler.addItemDecoration(itemDecoration())
        feedAdapter = FeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Each window change reported by the scroll listener is passed to the adapter as
        // selectedPositions.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(layoutManager, { selectedPositions ->
            feedAdapter.notifyItemWindowChanged(selectedPositions)
        }))
        // This fragment is passed as the bottom listener, and its isNeedToLoadMore and
        // loadMoreItems overrides gate the paging.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(presenter.serverScreenTitle().takeIfNotNullNorEmpty() ?: getString(R.string.NEWS_FEED))
        presenter.tryGetIncomingPost()
        presenter.tryGetEditFeed()
        presenter.tryGetEditedOwnerModel()
        presenter.tryGetCommentsCounter()
        presenter.getStoredFeedModel()
    }

    override fun onPause() {
        super.onPause()
        refreshLayout.isRefreshing = false
        presenter.onPause()
        // Video playback stops whenever the fragment leaves the foreground.
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The player is released together with the view; the next onViewCreated builds a new
        // adapter.
        feedAdapter.releasePlayer()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Updates the cart counter in the options menu each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and the grant results are passed on; the permission names are
        // dropped.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestFeed(isPagination: Boolean) {
        // Set before the request, so a bottom scroll during the request does not start a second
        // one.
        isLoading = true
        presenter.requestFeedPaginationInfo(isPagination)
    }

    override fun onRefresh() {
        // A swipe asks for a fresh list; isLast is then set again from that response.
        requestFeed(false)
    }

    /**
     * Example: isLast=false and isLoading=false allows the next page; while a request runs, or
     * once the last page has come, it returns false.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() {
        requestFeed(true)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from every response, fresh or paginated, so a refresh can turn paging
        // back on after the end was reached.
        isLast = response.isLast
        feedAdapter.updateFeeds(response.data, isPagination)
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        // List errors use the shared error path, so the spinner and isLoading are cleared as well.
        showErrorMessage(errorId, errorMsg)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Clearing isLoading here lets the next bottom scroll retry a failed page.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
        // Every row is rebound, not just one position.
        feedAdapter.notifyDataSetChanged()
    }

    override fun addNewFeed(feed: FeedModel) {
        feedAdapter.addNewFeed(feed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        feedAdapter.updateFeed(feed)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    /**
     * The stored counter is taken once: it is applied and the storage is cleared.
     */
    override fun updateLikeCounter(feed: FeedLikeCount) {
        feedAdapter.updateLikeCounter(feed)
        feedAdapter.notifyDataSetChanged()
        presenter.clearLikeStorage()
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter goes to the presenter together with the tapped feed.
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The delete is requested only after the user confirms in the dialog.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        // The report screen gets only the feed id, while the edit handler below passes the whole
        // feed.
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }
}
