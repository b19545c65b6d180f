/*
 * Shows feed posts in a paged list with swipe-to-refresh and reacts to actions on single posts.
 * The host activity, cast to MenuController on attach, supplies the layout, template, colours and
 * navigation, and is passed to the presenter. A bottom-scroll listener checks isNeedToLoadMore and
 * then calls loadMoreItems, which sends a paginated request and sets isLoading. The presenter
 * answers through onFeedPaginationInfoResponseSuccess or showErrorMessage, and both clear
 * isLoading and the refresh spinner. Post actions arrive as EventBus events while the view exists.
 */
package com.ralvevex.app13351.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.account.usermodel.fromUserProfile
import com.ralvevex.app13351.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13351.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13351.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app13351.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app13351.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app13351.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.destroy
import com.ralvevex.app13351.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment:
        BasePaginationListFragment(),
        MyFeedListContract.View {

    private val refreshLayout: SwipeRefreshLayout by view(R.id.srlRoot)

    private val recycler: RecyclerView by view(R.id.rvMyFeed)

    private lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter
    private lateinit var menuController: MenuController
    /**
     * Set from the last response's isLast; once true, scrolling requests no further pages.
     */
    private var isLast = false
    /**
     * True from sending a page request until its success or error callback runs, which blocks
     * overlapping loads.
     */
    private var isLoading = false

    companion object {
        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return menuController.mainTemplate.getMyFeedListFragmentLayoutId()
    }

    override fun getPresenter(): MyFeedListContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController or this cast throws ClassCastException.
        // Later calls such as getLayoutResId read the template from it, so it has to be set here
        // first.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so post events are handled only while
        // the view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        // The presenter is created before the first request, which loads the first page with
        // isPagination false.
        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // Pulling to refresh reloads from the first page and does not append to the current
            // list.
            getFeedPaginationInfo(false)
        }
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        val mainTemplate = menuController.mainTemplate
        mainTemplate.createMyFeedListItemDecoration(recycler.context)?.let { recycler.addItemDecoration(it) }
        val layoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = layoutManager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Forwards the item positions reported during scrolling to the adapter's
        // notifyItemWindowChanged.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(layoutManager,                 {
                    selectedPositions -> feedAdapter.notifyItemWindowChanged(selectedPositions) }))
        // Passes this fragment as the callback, so its isNeedToLoadMore and loadMoreItems drive
        // paging.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    /**
     * Example: after loadMoreItems, isLoading is true, so this returns false until a response or
     * an error resets it. After a response with isLast true, it keeps returning false.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        isLoading = true
    }

    /**
     * Stops the spinner, notifies the presenter and pauses video playback each time the screen
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Releases the adapter's player when the view is torn down; onPause has already paused it
        // by then.
        feedAdapter.releasePlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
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
        // The delete request is sent only if the user confirms in the dialog.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.navigationController
        // Opens the existing conversation when the profile has one; otherwise it starts a new chat
        // built from the profile.
        event.userProfile.conversation?.let {
            navigationController.goExistedChatRoom(it)
        } ?: navigationController.goInitialChatRoom(fromUserProfile(event.userProfile))
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // Posts FeedDeletedEvent so other subscribers can react, then removes the post from this
        // list.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // A failed refresh or page load must stop the spinner and clear isLoading, or paging would
        // stay blocked.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>,
                                                     isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Storing isLast stops further scroll loads once the final page has arrived.
        isLast = response.isLast
        // If data is null or empty on a first-page load, the recycler is hidden. Otherwise it is shown and the page is
        // added or swapped in according to isPagination.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            recycler.visible()
            feedAdapter.updateFeeds(it, isPagination)
        } ?: run { if (!isPagination) recycler.gone() }
    }

}
