/*
 * Lists a product's sub-products and adds the configured product to the cart. The product arrives
 * as a Parcelable argument under PRODUCT_EXTRA, and onViewCreated reads it before building the
 * adapter and refreshing the free counter. Tapping the add button only opens the template's
 * shopping dialog. The cart add happens in the EventBus handlers, which receive that dialog's
 * events while this fragment is started, and those handlers then navigate. Subclasses supply the
 * layout, the menu, and the toolbar title, and may override the item decoration and the counter
 * text.
 */
package com.ralvevex.app13351.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13351.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app13351.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13351.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app13351.model.shop.GoToCartEvent
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app13351.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app13351.recycler.OnUpdateListener
import com.ralvevex.app13351.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app13351.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, OnUpdateListener,
        OnDrawerOptionEnabled {

    protected lateinit var menuController: MenuController
    /**
     * Read in onViewCreated; the adapter, the counter and performAddProduct all share this one
     * instance, and performAddProduct fills in its picks before adding it to the cart.
     */
    private lateinit var product: ProductModel
    private val freeCounterTv by view<TextView>(R.id.free_counter_text)
    private val recycler by view<RecyclerView>(R.id.sub_product_recycler)
    private lateinit var recyclerAdapter: SubProductAdapter
    protected val addToCartBtn by view<Button>(R.id.add_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called; those inflate the
        // menu and refresh the cart counter.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Expects the bundle from getArgumentsBundle; with no arguments the cast of null throws.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA) as ProductModel

        // Must run before updateSubCategoryFreeCounter, which uses recyclerAdapter.
        initRecycler()

        val appSettings = menuController.appConfigStorage.appSettings
        // Only hides the button; the click listener below is still attached.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            addToCartBtn.gone()
        }
        addToCartBtn.setOnClickListener(this)

        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events posted while the fragment is stopped do not
        // reach these handlers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // A null decoration from a subclass means no spacing is added.
        createIngredientItemDecoration()?.let {
            recycler.addItemDecoration(it)
        }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? =
            SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")

        // Example: 2 available with numberOfFreeComponents 3 shows the counter and passes true; 0
        // hides the counter and passes false; a count above numberOfFreeComponents shows the
        // counter but passes false.
        val freeComponentsCount = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(freeComponentsCount)
        freeCounterTv.visibleIf(freeComponentsCount > 0)
        recyclerAdapter.updateSubProductFreeState(freeComponentsCount > 0 &&
                freeComponentsCount <= product.numberOfFreeComponents)
    }

    protected open fun getFreeCounterText(count: Int): CharSequence =
            getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posting defers notifyDataSetChanged to the recycler's message queue, after the current
        // call that triggered update has finished.
        recycler.post{
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        v.preventMultipleClick()
        // The template decides which dialog subclass to create; the dialog is shown in the child
        // fragment manager, and its buttons post the events handled below.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added when the dialog choice arrives; navigation then returns to the home
        // page before opening the shop categories.
        performAddProduct()
        with(menuController.navigationController) {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same sequence as above, but navigation ends at the cart.
        performAddProduct()
        with(menuController.navigationController) {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        // Adds the product without navigating anywhere.
        performAddProduct()
    }

    private fun performAddProduct() {
        // Picks are filled in first so the product added to the cart carries the current
        // selection.
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the cart counter reflects products added by the
        // handlers above.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuLayoutId, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Subclasses use this to build arguments; it uses the same key that onViewCreated reads.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(PRODUCT_EXTRA, productModel)
        return bundle
    }

    /**
     * The drawer is disabled on this screen.
     */
    override fun isDrawerEnabled(): Boolean = false

    @get:LayoutRes
    protected abstract val layoutId: Int

    @get:MenuRes
    protected abstract val menuLayoutId: Int

    protected abstract fun setToolbarTitle(title: String)

    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }
}
