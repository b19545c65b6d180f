/*
 * Shows the user's purchase history as a paged list inside a card. The fragment creates its
 * presenter in onViewCreated and starts the first load there. Pull-to-refresh asks for the first
 * page again. loadMoreItems asks for the next page, and isNeedToLoadMore tells the bottom-scroll
 * listener whether that is allowed. Replies come back through
 * onPurchasePaginationInfoRequestSuccess or showErrorToast, and both clear the loading and refresh
 * state.
 */
package com.ralvevex.app13351.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.eventbus.TryAgainEvent
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.showSnackbar
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.destroy

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    private val rootView: View by view(R.id.rootView)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)

    private lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter
    private lateinit var menuController: MenuController
    private var isLoading: Boolean = false
    private var isLast: Boolean = false

    override fun getPresenter() = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement MenuController; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initRefreshLayout()
        initRecycler()
        // presenter is lateinit and assigned only here, after the refresh layout and recycler
        // exist. Reading it earlier, through getPresenter or a callback, throws
        // UninitializedPropertyAccessException.
        presenter = MyPurchaseListPresenter(this, menuController)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // Passing false makes the presenter drop its cursor, so a refresh reloads from the
            // first page.
            getPurchasesPaginationInfo(false)
        }
    }

    private fun initRecycler(): RecyclerView = recycler.apply {
        addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)))
        val manager = LinearLayoutManager(context)
        layoutManager = manager
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        adapter = recyclerAdapter
        // The fragment itself is handed to the listener as the target for bottom-of-list
        // callbacks.
        addOnScrollListener(RecyclerBottomScrolledListener(manager, this@MyPurchaseListFragment))
    }

    /**
     * Further pages are allowed only when the previous reply was not the final page and no request
     * is outstanding. Example: after a reply with isLast false and no pending call, this returns
     * true; while getPurchasesPaginationInfo's request runs, it returns false.
     */
    override fun isNeedToLoadMore(): Boolean = !isLast && !isLoading

    override fun loadMoreItems() = getPurchasesPaginationInfo(true)

    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        isLoading = true
    }

    /**
     * The layout resource is chosen by the current main template rather than fixed here.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        isLoading = false
        // Stops the spinner only when a pull-to-refresh is currently showing it.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // The snackbar action does not retry here. It posts a TryAgainEvent on the default
        // EventBus for any subscriber to handle.
        rootView.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onPurchasePaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasePaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken from every reply. A refresh that returns a non-final page therefore
        // re-enables paging.
        isLast = response.isLast
        val purchases = response.data
        // Example: a first load with no purchases hides the card. An empty next page leaves the
        // card and its rows untouched. A non-empty page shows the card and goes to the adapter
        // together with the isPagination flag.
        if (!purchases.isNullOrEmpty()) {
            card.visible()
            recyclerAdapter.updatePurchases(purchases, isPagination)
        } else if (!isPagination) {
            card.gone()
        }
    }

    companion object {

        fun newInstance(): MyPurchaseListFragment = MyPurchaseListFragment()
    }
}
