/*
 * Shows the shopping cart as a list, with a total-price line and checkout and continue-shopping
 * buttons, and leaves the layout, title and empty state to subclasses. onCreate takes the host
 * activity as menuController. onViewCreated then creates the presenter, reads the cart from
 * productCartManager, wires the buttons, builds the recycler and writes the total. The same cart
 * list is handed to the adapter, so update() refreshes the empty state, the total and the rows
 * after a change. Between onStart and onStop, EventBus delivers wish-button clicks and component
 * removals on the main thread.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13351.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app13351.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {
    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }

    /**
     * Assigned in onCreate by casting the host activity, so the fragment must be attached to a
     * MenuActivity or the cast throws ClassCastException.
     */
    protected lateinit var menuController: MenuController

    private lateinit var presenter: CartContract.Presenter

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.total_product_price)

    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtnView: Button by view(R.id.continue_shopping_btn)

    private lateinit var recyclerAdapter: CartProductAdapter
    /**
     * The adapter receives this same list instance, so changes made to it show up on the next
     * notifyDataSetChanged.
     */
    private lateinit var cart: ArrayList<ProductModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter and cart are first set here, so update(), setTotalPrice and both event
        // handlers must not run before onViewCreated.
        presenter = CartPresenter(this, menuController)
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recycler.itemAnimator = null

        // The template styles the checkout button and the empty-state layout before the click
        // listeners below are attached.
        var shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtnView, menuController)

        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtnView.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter's callback calls update(), so a change inside a row also refreshes the total
        // and the empty state.
        recyclerAdapter = CartProductAdapter(cart, menuController) { update() }
        recycler.apply {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(recycler.context)
            // getDimension returns pixels as a float, and toInt truncates them, so 12.75 becomes
            // 12.
            val bottomPadding = resources.getDimension(getBottomPaddingRes()).toInt()
            addItemDecoration(SpaceAfterItemsDecoration(bottomPadding))
        }
    }

    protected abstract fun getLayoutId(): Int

    protected open fun getBottomPaddingRes(): Int = R.dimen.cart_recycler_item_bottom_space

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Checked on every resume because the cart can change while the fragment is stopped.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    protected abstract fun setTitle(title: String)

    override fun getPresenter(): BasePresenter? = presenter

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        val isCartEmpty = cart.isEmpty()
        if (isCartEmpty) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    protected abstract fun showEmptyView()

    override fun isDrawerEnabled(): Boolean = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Call after any cart change: it shows the empty view if needed, recomputes the total, then
     * redraws all rows.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val quantity = cart.size
        // With 3 items this fills in "3", the plural form of ITEM for 3, and the summed price
        // formatted in the current currency.
        val productFormat = String.format(
                getString(R.string.TOTAL_PRODUCT_PRICE),
                quantity.toString(),
                resources.getQuantityString(R.plurals.ITEM, quantity),
                formatPrice(menuController.currency, calcTotalPrice()))
        totalPriceView.text = productFormat
    }

    private fun calcTotalPrice(): Double {
        var sum = 0.0
        for (component in cart) {
            // Each product gives its own total for the current currency id, and an empty cart sums
            // to 0.0.
            sum += component.totalPrice(menuController.currency.id)
        }
        return sum
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg);
    }

    override fun toggleWishListButton(productId: Int) {
        val productsToChanging = mutableListOf<ProductModel>().apply {
            // Collects every cart entry with this id, not just the first one.
            cart.filterTo(this) { it.id == productId }
        }
        productsToChanging.forEach { component -> component.isWished = !component.isWished }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        // The state before the click decides the direction: a wished product is flipped to
        // unwished and a removal is requested, otherwise it is flipped to wished and an add is
        // requested. Rows are redrawn before the presenter call.
        val component = event.product
        val isWished = component.isWished

        val productsToChanging = mutableListOf<ProductModel>().apply {
            cart.filterTo(this) { it.id == component.id }
        }
        productsToChanging.forEach { product -> product.isWished = !isWished }
        recyclerAdapter.notifyDataSetChanged()

        if (isWished)
            presenter.requestRemoveFromWishList(component.id)
        else
            presenter.requestAddToWishList(component.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // product and component are asserted non-null, so an event missing either throws
        // NullPointerException before update() runs.
        menuController.productCartManager
                .removeComponent(event.product!!, event.component!!)
        update()
    }
}
