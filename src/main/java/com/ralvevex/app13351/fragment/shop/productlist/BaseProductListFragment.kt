/*
 * Shows a paginated, searchable list of shop products for one category taken from the fragment
 * arguments. Requests go through ProductListPresenter, and items render through a
 * FilterableProductsListAdapter built by the activity's shop template. Subclasses supply the
 * layout manager, the last-visible-position lookup, the menu resource, the title and the toolbar.
 * onViewCreated reads the category, builds the presenter and asks for the first page. The
 * ProductListContract.View callbacks then fill or extend the adapter and call syncUiState, which
 * chooses between the list, the brand placeholder and the empty placeholder. menuController must
 * be set in onAttach before onCreate builds the adapter, and EventBus registration lasts from
 * onViewCreated to onDestroyView.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app13351.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13351.util.initLogo
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.AnimatedSearchView
import com.ralvevex.app13351.view.BrandPlaceholderView
import kotlin.TypeCastException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(),
    ProductListContract.View {

    protected lateinit var shopCategory: ShopCategoryModel

    /**
     * Set only by loadMoreItems and cleared by every response or error callback. While true,
     * isNeedToLoadMore returns false and syncUiState does nothing.
     */
    private var isLoading: Boolean = false
    private lateinit var presenter: ProductListContract.Presenter
    private lateinit var adapter: FilterableProductsListAdapter<*>
    protected lateinit var menuController: MenuController

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler_view)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Reads the adapter, so it is usable only after onCreate.
     */
    val itemCount: Int get() = adapter.itemCount

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Assigned in onPrepareOptionsMenu and read by the search view's open-state callback, so that
     * callback needs the menu to be prepared first.
     */
    private lateinit var menu: Menu
    /**
     * Holds the inverse of isLast from the most recent page response, so paging stops after the
     * last page.
     */
    private var isMoreDataAvailable: Boolean = true

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        this.menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Built in onCreate rather than with the view, so the adapter and its items outlive
        // onDestroyView. It depends on menuController from onAttach.
        adapter = menuController.shopTemplate.createProductListAdapter(menuController)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)

        // A missing category argument throws here; getCategoryArgumentsBundle writes it under the
        // matching key.
        this.shopCategory = arguments?.getParcelable(CATEGORY_EXTRA)
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app13351.model.shop.ShopCategoryModel")

        presenter = ProductListPresenter(this, menuController)

        // The placeholder is configured once and hidden; syncUiWithCurrentState shows it again
        // only for SHOW_BRAND.
        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        brandPlaceholderView.initLogo(menuController)
        brandPlaceholderView.showBrand()
        brandPlaceholderView.gone()

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)

        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        // Each text change refilters the adapter and recomputes the UI state.
        animatedSearchView.setOnTextChange { query ->
            adapter.filterList(query)
            syncUiState()
        }
        // Hides the product-list menu group while the search field is open and restores it when
        // the field closes.
        animatedSearchView.setOnOpenStateChanged { isOpened ->
            menu.setGroupVisible(R.id.group_menu_product_list, !isOpened)
        }
    }

    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The cast requires the subclass's layout manager to be a LinearLayoutManager, for example
        // a GridLayoutManager; any other type throws ClassCastException.
        recyclerView.addOnScrollListener(getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // Example: with 20 items and a last fully visible index of 19, 19 + 1 equals 20, so a load
        // starts if none is pending and more data exists.
        val lastVisiblePosition = findLastCompletelyVisibleItemPosition() + 1
        val currentCount = adapter.itemCount
        return !isLoading && isMoreDataAvailable && lastVisiblePosition == currentCount
    }

    override fun loadMoreItems() {
        isLoading = true
        // The next page is keyed by the adapter's last item id and flagged true. The first-page
        // request passes null and false instead.
        presenter.requestProductsListByCategory(shopCategory.id, adapter.lastItemId, true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // When the view is recreated, the retained adapter already has items, so no new request is
        // made.
        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        // Used for both the initial load and pull-to-refresh. It does not set isLoading, so
        // syncUiState still runs for its reply.
        presenter.requestProductsListByCategory(shopCategory.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Caches the menu for the search callback and refreshes the cart counter each time the
        // menu is prepared.
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_item_search) {
            animatedSearchView.open()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected abstract fun getMenuLayoutId(): Int

    @CallSuper
    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    @CallSuper
    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // Undoes the registration made in onViewCreated and detaches the adapter and layout
        // manager, because the adapter outlives this view.
        EventBus.getDefault().unregister(this)
        recyclerView.adapter = null
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast

        // Replaces the adapter's contents, whereas the pagination callback appends to them.
        adapter.setData(products.data)

        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast

        adapter.appendData(products.data)

        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        isLoading = false
        // The non-null assertion throws if an error arrives while the fragment is detached.
        context!!.showErrorToast(serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")

        // Flips the flag and redraws before any request. The new value then chooses between adding
        // to and removing from the wish list.
        event.product.isWished = !event.product.isWished

        adapter.notifyDataSetChanged()

        if (event.product.isWished) {
            presenter.requestAddToWishList(event.product)
        } else {
            presenter.requestRemoveFromWishList(event.product)
        }
    }

    /**
     * Both subscribers take WishButtonClickedEvent, so any post of that event reaches both. On
     * registration, only this sticky subscriber gets the last sticky event, which brings the
     * adapter's copy of that product up to date.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        // Flips the flag and redraws without sending any request.
        product.isWished = !product.isWished
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(@Suppress("UNUSED_PARAMETER") event: ShowMenuEvent) {
        // With no thread mode given, EventBus delivers on the posting thread. The handler clears
        // the filter and recomputes the visible views.
        adapter.filterList("")
        syncUiState()
    }

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int
    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager
    protected abstract fun setTitle(title: String)
    protected abstract fun initToolbar()

    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel): Bundle {
        return Bundle().apply {
            putParcelable(CATEGORY_EXTRA, category)
        }
    }

    private fun syncUiState() {
        // While a page load is pending, the spinner and the view visibilities stay as they are.
        if (isLoading) return
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        val uiState = calculateUiState()
        syncUiWithCurrentState(uiState)
    }

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        // SHOW_BRAND hides the list but keeps the refresh layout visible. SHOW_EMPTY hides the
        // refresh layout and shows only the no-results placeholder.
        recyclerView.visibleIf(uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        swipeRefreshView.visibleIf(uiState != UiState.SHOW_EMPTY)
        emptyListPlaceholder.visibleIf(uiState == UiState.SHOW_EMPTY)
        brandPlaceholderView.visibleIf(uiState == UiState.SHOW_BRAND)
    }

    private fun calculateUiState(): UiState {
        // The order of the branches matters. An empty adapter with query "abc" gives SHOW_EMPTY,
        // an empty adapter with query "" gives SHOW_BRAND, and any items with a non-empty query
        // give SHOW_FILTERED_LIST.
        return when {
            !adapter.isEmpty && adapter.filterQuery.isNotEmpty() -> UiState.SHOW_FILTERED_LIST
            !adapter.isEmpty -> UiState.SHOW_LIST
            adapter.filterQuery.isEmpty() -> UiState.SHOW_BRAND
            else -> UiState.SHOW_EMPTY
        }
    }

    enum class UiState {
        SHOW_LIST, SHOW_FILTERED_LIST, SHOW_BRAND, SHOW_EMPTY
    }

    companion object {

        val TAG: String = BaseProductListFragment::class.java.simpleName

        const val SPAN_COUNT = 2

        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"

    }
}
