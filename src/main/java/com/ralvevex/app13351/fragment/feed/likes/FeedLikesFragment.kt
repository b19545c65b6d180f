/*
 * Shows who liked a feed item as a swipe-to-refresh list. newInstance stores the feed id in the
 * arguments. onAttach takes the MenuController from the host activity. onViewCreated reads the id,
 * builds the presenter, sets up the toolbar, recycler, placeholder and refresh layout, then asks
 * for the first load. Pull-to-refresh repeats the same request, and both result callbacks stop the
 * spinner before showing the list or an error toast.
 */
package com.ralvevex.app13351.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.feed.LikeModel
import com.ralvevex.app13351.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    companion object {

        val TAG: String = FeedLikesFragment::class.java.simpleName

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * This is the only place that sets FEED_ID_EXTRA; a fragment created any other way has
         * null arguments and fails at the arguments!! read in onViewCreated.
         */
        fun newInstance(feedId: Int): FeedLikesFragment =
                FeedLikesFragment().apply {
                    arguments = Bundle().apply {
                        putInt(FEED_ID_EXTRA, feedId)
                    }
                }
    }

    private lateinit var menuController: MenuController

    /**
     * Stays 0 until onViewCreated copies it from the arguments, so onRefresh relies on that having
     * run first.
     */
    private var feedId: Int = 0

    val statusBar by view<View>(R.id.statuses_bar)
    val toolbar by view<Toolbar>(R.id.main_toolbar)
    val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler)
    val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    private lateinit var presenter: FeedLikesContract.Presenter

    private lateinit var likeRecyclerAdapter: LikerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")

        // Must run before onViewCreated, which passes this controller to the presenter, the
        // toolbar helper, the placeholder colour and the adapter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")

        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")

        // A new presenter is built each time the view is created, and it reads its repository from
        // the MenuController set in onAttach.
        presenter = FeedLikesPresenter(this, menuController)
        feedId = arguments!!.getInt(FEED_ID_EXTRA)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        placeholder.setColor(menuController.brandColor)

        likeRecyclerAdapter = LikerAdapter(menuController)

        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL))
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = likeRecyclerAdapter

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)

        // This is the initial load; the result arrives later through onLikesListRequestSuccess or
        // onLikesListRequestError.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")

        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")

        // Clears any running refresh indicator so it is not left spinning when the screen comes
        // back.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onRefresh() {
        Timber.v(TAG, "onRefresh")

        presenter.requestLikesList(feedId)
    }

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Called through the presenter's repository callback. The spinner is cleared on both this path
     * and the error path, so a pull-to-refresh does not stay stuck.
     */
    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.v(TAG, "onLikesListRequestSuccess")

        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    /**
     * errorId and errorMsg may both be null and are passed unchanged to showErrorToast.
     */
    override fun onLikesListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onLikesListRequestError")

        refreshLayout.isRefreshing = false
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
    }
}
