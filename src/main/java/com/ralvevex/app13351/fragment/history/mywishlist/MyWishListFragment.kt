/*
 * Shows the user's wish list as a paged list with pull-to-refresh, and deletes wishes after the
 * user confirms. The host activity must implement MenuController, which supplies the layout,
 * colours, item decoration and the repositories that MyWishListPresenter uses. The first page is
 * requested in onViewCreated and later pages only while isLast and isLoading allow it; answers
 * come back through the contract callbacks. Deletions arrive as WishDeleteEvent on the EventBus,
 * and a successful deletion removes the item and posts WishDeletedEvent.
 */
package com.ralvevex.app13351.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13351.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app13351.model.eventbus.TryAgainEvent
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app13351.util.showSnackbar
import com.ralvevex.app13351.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.destroy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    private val root by view<FrameLayout>(R.id.fl_my_wishlist_root)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.srl_my_wishlist)
    protected val recycler by view<RecyclerView>(R.id.rv_my_wishlist)

    /**
     * Set in onAttach, and read by getLayoutResId, initRefreshLayout, initRecycler and the
     * presenter, so all of them only work after attachment.
     */
    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: MyWishListAdapter
    private lateinit var presenter: MyWishListContract.Presenter

    /**
     * isLast comes from the latest successful response and isLoading blocks overlapping page
     * requests; together they decide isNeedToLoadMore.
     */
    private var isLast = false
    private var isLoading = false

    override fun getLayoutResId() = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Paired with unregister in onDestroyView, so subscriptions follow the view's lifetime;
        // EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        presenter = MyWishListPresenter(this, menuController)
        // The first load calls the presenter directly rather than through getWishesPaginationInfo,
        // so isLoading stays false while it runs.
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout() = with(refreshLayout) {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // A refresh asks for the first page again, because the presenter resets its cursor
            // when isPagination is false.
            getWishesPaginationInfo(false)
        }
    }

    private fun initRecycler() = with(recycler) {
        layoutManager = LinearLayoutManager(activity)
        // The listener is given this fragment, which provides isNeedToLoadMore and loadMoreItems
        // below.
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager as LinearLayoutManager, this@MyWishListFragment))
        menuController.mainTemplate.getMyWishListItemDecoration(this.context)?.let { decoration ->
            addItemDecoration(decoration)
        }
        recyclerAdapter = MyWishListAdapter(menuController)
        adapter = recyclerAdapter
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        // Cleared in the success callback and in the error callback.
        isLoading = true
    }

    override fun getPresenter() = presenter
    /**
     * Example: once a response reports isLast as true, this returns false even when no request is
     * running, so no more pages are fetched.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading
    override fun loadMoreItems() = getWishesPaginationInfo(true)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        EventBus.getDefault().post(WishDeletedEvent())
        // The item is removed locally instead of reloading the list, and the posted event lets
        // other subscribers react to the deletion.
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // isLoading is cleared on every error so later pages can still be requested.
        isLoading = false
        // The retry action only posts TryAgainEvent, and this class has no subscriber for it.
        root.showSnackbar(errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Example: a refresh that returns an empty list hides the recycler but leaves the
        // adapter's items in place, while an empty appended page changes nothing except isLast.
        isLast = response.isLast()
        // Null or empty data hides the whole list, unless an appended page comes back empty.
        response.data?.takeIf { it.isNotEmpty() }?.let { wishes ->
            recycler.visible()
            recyclerAdapter.updateWishList(wishes, isPagination)

            return@onWishListPaginationInfoRequestSuccess
        }
        if (!isPagination) recycler.gone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        // context!! throws if the event arrives while the fragment is detached, and the delete
        // request is sent only from the positive button.
        ConfirmationDialogBuilder(context!!, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
            .setNegativeButton(R.string.CANCEL, { d -> d.dismiss() })
            .setPositiveButton(R.string.DELETE, { d ->
                d.dismiss()
                presenter.requestDeleteFromWishList(event.wish)
            })
            .show()
    }

    companion object {
        fun newInstance(): MyWishListFragment = MyWishListFragment()
    }
}
