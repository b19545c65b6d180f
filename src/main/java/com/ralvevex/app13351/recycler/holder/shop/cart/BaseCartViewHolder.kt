/*
 * Binds one cart product into a row: picture or placeholder, title, prices, a quantity counter and
 * a list of picked components. Quantity changes and removals go to the cart manager, then call
 * onUpdateListener so the owner can refresh. bind stores the product first, then calls the
 * subclass hook onViewBind, then fills the shared views. Subclasses attach their own remove
 * controls and call onRemoveFromCartClicked. Click handlers are wired once in init but read
 * product, so they rely on bind having run before any click.
 */
package com.ralvevex.app13351.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app13351.model.shop.productdetails.product.productPicture
import com.ralvevex.app13351.model.tool.ProductCartManager
import com.ralvevex.app13351.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app13351.recycler.util.getValidCurrency
import com.ralvevex.app13351.recycler.util.showListProductPrices
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.PositiveNumberPicker

abstract class BaseCartViewHolder(val root: View, protected val menuController: MenuController, private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Counter callback values that mean a one-step change; any other value leaves the cart
         * untouched.
         */
        private const val INCREMENTED = 1
        private const val DECREMENTED = -1
    }

    /**
     * Set only by bind; reading it before the first bind, for example through a click, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var product: ProductModel

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)

    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)

    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)

    private val placeholder: View = root.findViewById(R.id.placeholder)

    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)

    /**
     * Read once at construction and used only for removal; counter changes look the manager up
     * again from menuController on each change.
     */
    private var productCartManager: ProductCartManager = menuController.productCartManager

    init {
        initClickListener()
        subProductsRecycler.addItemDecoration(DividerItemDecoration(subProductsRecycler.context, DividerItemDecoration.VERTICAL))
    }

    fun bind(model: ProductModel) {
        with(itemView) {
            product = model
            // Runs after product is set, so subclasses can read it, and before the shared views
            // are filled.
            onViewBind()
            productPicture(model).takeIfNotNullNorEmpty()
            val picture = productPicture(model)
            menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, picture)
            // Shown when the picture is null or empty and hidden otherwise, so a recycled row does
            // not keep a placeholder from an earlier product.
            placeholder.visibleIf(productPicture(model).isNullOrEmpty())
            counterHorizontalView.apply {
                val maxNumber = availableQuantity(model)
                setMaxNumber(maxNumber)
                setOverflowMessage(context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
                setOnCounterChange { number ->
                    val productCartManager = menuController.productCartManager

                    // Only 1 and -1 reach the cart manager; onUpdateListener below still fires for
                    // any value.
                    when (number) {
                        DECREMENTED -> productCartManager.decrementProductQuantity(product)
                        INCREMENTED -> productCartManager.incrementProductQuantity(product)
                    }

                    onUpdateListener.invoke()
                }
                // The counter starts from the quantity already in the cart, set after the change
                // listener is attached.
                setCounter(model.quantityInCart)
            }
            titleView.text = model.name
            setupProductPrice()
            fillSubProductsList()
        }
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() {
        product.pickedComponents
                .apply {
                    // With no picked components, both the list and its title are hidden and the
                    // previous adapter is left in place.
                    val notEmpty = isNotEmpty()

                    subProductsRecycler.visibleIf(notEmpty)
                    cartIngredientsTitle.visibleIf(notEmpty)
                    if (notEmpty) {
                        with(subProductsRecycler) {
                            // A new layout manager and adapter are built on every bind, with a
                            // removal event builder that already holds this product.
                            layoutManager = LinearLayoutManager(context)
                            adapter = CartSubProductAdapter(this@apply, menuController, CartComponentRemovedEvent.Builder().setProduct(product))
                        }
                    }
                }
    }

    private fun setupProductPrice() {
        // Prices follow the app-wide hidden-prices setting, and no starting-from label is passed
        // for cart rows.
        showListProductPrices(isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden,
                model = product,
                currency = getValidCurrency(menuController),
                startFromLabel = null,
                priceView = priceView,
                oldPriceView = oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    protected fun onRemoveFromCartClicked() {
        // Removes the whole product whatever its quantity, then tells the owner to refresh.
        productCartManager.removeProduct(product)
        onUpdateListener.invoke()
    }

    protected abstract fun onViewBind()
}
