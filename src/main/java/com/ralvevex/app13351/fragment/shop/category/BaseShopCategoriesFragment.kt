/*
 * Shows shop categories, or the subcategories of a parent category passed in the arguments, in a
 * swipe-to-refresh list whose empty state is a branded placeholder. Subclasses supply the screen
 * and menu layouts, and this class inflates them. onViewCreated then reads the parent category and
 * builds the presenter and adapter. The presenter answers through onShopCategoriesRequestSuccess
 * or onShopCategoriesRequestError, which stop the spinner and then fill the adapter or show the
 * placeholder. menuController is set in onCreate from the hosting activity, and every later step
 * reads it.
 */
package com.ralvevex.app13351.fragment.shop.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.initLogo
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.BrandPlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.shop_categories_recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)
    private lateinit var recyclerAdapter: ShopCategoryAdapter
    private lateinit var presenter: ShopCategoriesContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Set in onViewCreated from a string resource; toolbarTitle falls back to it only when neither
     * the parent name nor the configured shop title is usable.
     */
    internal var title: String = ""
    protected var parentCategory: ShopCategoryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The cast throws unless the host is a MenuActivity; onViewCreated, initRecycler and the
        // options menu all read menuController, so it must be set here first.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    abstract fun getLayoutId(): Int

    /**
     * Returns the first non-empty of the parent category name, the shop navigation item title from
     * the menu config, then title; on a subcategory screen the parent name wins over the
     * configured title.
     */
    protected fun toolbarTitle(): String {
        parentCategory?.name.takeIfNotNullNorEmpty()?.let { return it }

        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)?.let {
            if (it.isNotEmpty()) return it
        }
        return title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        title = getString(R.string.SHOP_CATEGORIES)
        // Null when there are no arguments or no parent was stored, which marks the top-level
        // list.
        parentCategory = arguments?.run {
            getParcelable(PARENT_CATEGORY_EXTRA) as ShopCategoryModel?
        }

        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        placeholder.setText(R.string.SHOP_COMING_SOON)
        placeholder.initLogo(menuController)

        initRecycler()
        if (recyclerAdapter.isEmpty) {
            presenter.requestShopCategories(parentCategory?.id)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Refreshes the cart counter in the menu each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    abstract fun getMenuLayoutId(): Int

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")

        placeholder.setColor(menuController.brandColor)
        menuController.shopTemplate
        // A non-null parent puts the adapter in subcategory mode.
        val isSubCategory = parentCategory != null
        recyclerAdapter = ShopCategoryAdapter(menuController, isSubCategory)
        recycler.setHasFixedSize(true)
        // The recycler shows the placeholder when the adapter has no rows.
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(LinearLayoutManager(recycler.context))
        recycler.setAdapter(recyclerAdapter)
    }

    /**
     * Stops a refresh left in progress so the spinner does not keep running while the fragment is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.setRefreshing(false)
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    /**
     * The drawer is enabled only when there is no parent or the parent has no id, so only on the
     * top-level list.
     */
    override fun isDrawerEnabled(): Boolean {
        return parentCategory?.id == null
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentCategory?.id)
    }

    /**
     * A non-empty result goes to addAll; an empty one leaves the adapter as it is and shows the
     * branded placeholder.
     */
    override fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>) {
        refreshLayout.setRefreshing(false)
        if (shopCategories.isNotEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    /**
     * Rows already shown are kept, and the placeholder appears only when there are none; context!!
     * requires the fragment to still be attached when the error arrives.
     */
    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.setRefreshing(false)
        if (recyclerAdapter.isEmpty) {
            placeholder.showBrand()
        }
        showErrorToast(context!!, errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the parent under PARENT_CATEGORY_EXTRA, which onViewCreated reads back; a null parent
     * gives the top-level list.
     */
    fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        val arg = Bundle()
        arg.putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
        return arg
    }

    companion object {

        val TAG: String = BaseShopCategoriesFragment::class.java.simpleName

        protected const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
        protected const val ROOT_CATEGORY_ID = -1
    }
}
