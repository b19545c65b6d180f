/*
 * Drives a product details screen whose layout and menu come from subclasses. onViewCreated
 * creates the presenter and, unless data is already loaded, requests the product by the id from
 * the arguments. onProductInfoReceived then stores productModel and fills the title, description,
 * discount badge, proposals, wish and share buttons and the add-to-cart button. For products with
 * dimensions it asks the presenter for them, and onGetDimensionsSuccess fills the picker and shows
 * the first available dimension's price. Cart additions go through prepareProductForCart, either
 * before the sub-products screen or when a GoToShopCategoriesEvent or GoToCartEvent arrives over
 * EventBus while the fragment is started.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13351.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app13351.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13351.model.shop.DimensionsModel
import com.ralvevex.app13351.model.shop.Discountable
import com.ralvevex.app13351.model.shop.GoToCartEvent
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app13351.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13351.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app13351.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app13351.model.tool.ProductCartManager
import com.ralvevex.app13351.model.tool.ShareMessageBuilder
import com.ralvevex.app13351.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app13351.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app13351.recycler.util.initPriceProductDetails
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.ShareHelper
import com.ralvevex.app13351.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.view.ItemPickerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Also implements the View side of the contract, so the presenter reports results through the
 * override methods below, such as onProductInfoReceived, onGetDimensionsSuccess and updatePrice.
 */
abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    companion object {
        /**
         * Tags the fullscreen gallery launch so onActivityResult only reacts to that activity's
         * result.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
        /**
         * Bundle key written by getArgumentsBundle and read back in onViewCreated.
         */
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
    }

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)
    private lateinit var presenter: BaseProductDetailsContract.Presenter
    private val progressView: View by view(R.id.loader)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Outlives the view, so when the view is recreated onViewCreated re-renders the stored
     * productModel instead of requesting it again.
     */
    private var isDataLoaded = false
    /**
     * Set in onProductReceived before initAddToCartUi and the price setup read it, which the call
     * order in onProductInfoReceived guarantees.
     */
    private var isPriceHidden = false
    /**
     * Kept so onPause can cancel its task and permission results can be forwarded to it.
     */
    private var shareHelper: ShareHelper? = null

    /**
     * Computed once on first access; a null currency makes onProductReceived hide prices.
     */
    private val isCurrencyAvailable: Boolean by lazy { menuController.currency != null }
    /**
     * Lazy, so productModel must be assigned before first use; the value stays cached even if
     * productModel is later replaced.
     */
    protected val isOutOfStock: Boolean by lazy { productModel.isOutOfStock }
    private val isShopAsCatalog: Boolean by lazy { menuController.appConfigStorage.appSettings.isShopAsCatalog }

    /**
     * Assigned in onCreate from the host activity, so it is usable from then on.
     */
    protected lateinit var menuController: MenuController
    private lateinit var productCartManager: ProductCartManager
    protected lateinit var productModel: ProductModel

    /**
     * Inflated by onCreateView.
     */
    protected abstract fun getLayoutId(): Int
    /**
     * Inflated into the options menu by onCreateOptionsMenu.
     */
    protected abstract fun getMenuLayoutId(): Int
    /**
     * With wishPressedIcon, chosen by setWishButton from the product's isWished flag.
     */
    protected abstract val wishIcon: Drawable?
    protected abstract val wishPressedIcon: Drawable?
    protected abstract fun setCurrentItem(position: Int)
    /**
     * Called with the product name once product info arrives.
     */
    protected abstract fun setTitle(title: String)
    /**
     * Decides the picker's visibility in initOutOfStock; onProductInfoReceived may hide it again
     * afterwards.
     */
    protected abstract fun isPickerVisible(): Boolean

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        // The host must be a MenuActivity; any other host makes this cast throw
        // ClassCastException.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is made every time the view is created, bound to this fragment and the
        // shared menu controller.
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)
        // No arguments, or no id under the key, both give product id 0.
        val productId = getArguments()?.getInt(PRODUCT_ID_EXTRA) ?: 0
        initViewClickListeners()
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
            return
        }
        onProductInfoReceived(productModel)
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // Opens the picker through this fragment's fragment manager.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(getFragmentManager()) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the @Subscribe handlers only run while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    /**
     * Builds the arguments that onViewCreated reads, using the same PRODUCT_ID_EXTRA key.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val args = Bundle()
        args.putInt(PRODUCT_ID_EXTRA, productId)
        return args
    }

    /**
     * Open for subclasses; view!! requires a created view, and the safe call lets layouts leave
     * out the description view.
     */
    protected open fun onProductReceived() {
        progressView.gone()
        contentView.visible()
        wishFab.visible()
        setWishButton(productModel.isWished)
        view!!.findViewById<TextView>(R.id.productDescription)?.run {
            // A null simple description falls back to the NO_DESCRIPTION string.
            text = productModel.simpleDescription ?: context.getString(R.string.NO_DESCRIPTION)
            this.makeTextViewWithHyperlink()
        }
        productTitleTv.setText(productModel.name)
        // Prices hide when the app setting says so or when no currency exists.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // Only products with dimensions request them; the answer comes back in
        // onGetDimensionsSuccess.
        productModel.takeIf { it.hasAnyDimension }?.let { presenter.getDimensions(it) }
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        // A product with dimensions shows the discount of its lowest-priced dimension, otherwise
        // its own discount; the dimension branch's gone() runs only when lowestPriceDimension
        // returns null, since run yields Unit otherwise.
        when {
            model.hasAnyDimension -> {
                (model as BaseProductModel)
                        .lowestPriceDimension(menuController.currency.id)
                        ?.run { if (isDiscounted) showDiscountView(discount.toInt()) }
                        ?: discountBadgeTv.gone()
            }
            model.isDiscounted -> showDiscountView(model.discount.toInt())
            else -> discountBadgeTv.gone()
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.visible()
        // The discount is truncated to an integer first, so a discount of 15.7 shows as 15.
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val setProducts = productModel.productsForSet
        // Both lists empty hides the row and its title.
        if (setProducts.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.gone()
            propositionTitleTv.gone()
        } else {
            val adapter = ProposeProductAdapter(menuController)
            with(propositionRv) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
                // The dimension in pixels is truncated to an Int for the spacing decoration.
                val margin = resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
                addItemDecoration(StartEndSpacesItemDecoration(margin))
            }
            // Set products take priority: with 2 set products and 5 additional ones, only the 2
            // set products are shown.
            adapter.addAll(if (!setProducts.isEmptyOrNullCollection()) setProducts else additionalProducts)
        }
    }

    /**
     * A product with dimensions needs every picker option chosen; one with components then goes to
     * the sub-products screen, any other opens the shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener {
        preventMultipleClick(it)
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            return@OnClickListener
        }
        if (productModel.hasComponents) goToIngredients()
        else showShoppingPopup()
    }

    /**
     * Returns false and clears pickedDimension when the selected dimension is out of stock;
     * otherwise it adds one to the selected dimension's quantityInCart and makes it the picked
     * dimension.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }
        if (productModel.hasAnyDimension) {
            var dimension = itemPickerView.selectedDimension
            // This changes the object the picker returned, so its count grows by one on each
            // successful call.
            dimension.quantityInCart++
            productModel.pickedDimension = dimension
        }
        return true
    }

    /**
     * Products without dimensions are never out of stock here; for them, stock is handled by
     * hiding the add-to-cart button.
     */
    private fun isDimensionOutOfStock(): Boolean {
        if (productModel.hasAnyDimension) {
            val dimension = itemPickerView.selectedDimension
            return dimension.isOutOfStock()
        }
        return false
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Gives the price text used in the chat and share messages.
     */
    private fun getCurrentFormattedPrice(): String {
        // Falls back to the product's own price when it is out of stock, has no variants, not
        // every option is chosen yet, or no dimension is picked.
        return if (productModel.isOutOfStock || !dimensionsExists() || !itemPickerView.isAllOptionsSelected ||
                productModel.pickedDimension == null) {
            menuController.currency.formatPrice(productModel)
        } else {
            // A product with variants is expected to have a picked dimension here
            menuController.currency.formatPrice(productModel.pickedDimension as Discountable)
        }
    }

    private fun initOutOfStock() {
        outOfStockTv.visibleIf(isOutOfStock)
        itemPickerView.visibleIf(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // All three conditions must hold; for example, catalog mode alone hides the button even
        // for an in-stock product with visible prices.
        if (!isPriceHidden && !isOutOfStock && !isShopAsCatalog) {
            addToCartBtn.visible()
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        } else {
            addToCartBtn.gone()
        }
    }

    private fun dimensionsExists() = productModel.hasAnyDimension

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // Passes the result on so a share waiting for a permission can continue.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The message is built before the account check; without an account the user is sent to sign
     * in and the message is not used.
     */
    private fun onChatClicked() {
        val message = ProductChatMessageBuilder.build(context!!, productModel, getCurrentFormattedPrice())
        val navController = menuController.navigationController
        if (menuController.accountManager.isAccountExist()) navController.goAdminChatRoom(message)
        else navController.goLoginSignIn()
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        preventMultipleClick(shareFab)
        val shareMessage = ShareMessageBuilder
                .createShareProductMessage(context!!, menuController.appConfigStorage.appSettings.shareConfig, productModel,
                        getCurrentFormattedPrice())
        // Each click replaces the previous helper, so onPause and permission results reach only
        // the latest one.
        shareHelper = ShareHelper(this, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        preventMultipleClick(wishFab)
        // Read before the toggle, so it holds the state from before the click and picks remove or
        // add.
        val dropWish = productModel.isWished
        // The button flips right away, before the presenter request.
        toggleWishListButton()
        val addedProdId = productModel.id
        if (dropWish) presenter.requestRemoveFromWishList(addedProdId)
        else presenter.requestAddToWishList(addedProdId)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        val eventBus = EventBus.getDefault()
        // Sticky, so a subscriber that registers later still receives the latest wish change.
        eventBus.postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final so every subclass keeps this order: the product is synced with the cart before it is
     * stored, onProductReceived sets isPriceHidden before initAddToCartUi, and the lazy
     * isOutOfStock first reads productModel after it is assigned.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.visible()
        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)
        // Without a dimension choice the picker is hidden and the product's own price is shown
        if (!productModel.hasAnyDimension || product.isOutOfStock) {
            itemPickerView.gone()
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    /**
     * Skipped for out-of-stock products; if no dimension is available, firstDimension is null, so
     * no options are marked available and the price is shown without a dimension.
     */
    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        if (!isOutOfStock) {
            val firstDimension = productModel.firstAvailableDimension
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(firstDimension?.options)
            productModel.pickedDimension = firstDimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, firstDimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    /**
     * Opens the gallery at the tapped position with transition options from the tapped image; the
     * position it returns is handled in onActivityResult.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val template = menuController.shopTemplate
        val galleryIntent = template.createFullscreenImageGalleryIntent(context!!, productModel.files, position)
        startActivityForResult(galleryIntent, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, data is expected to be non-null; a missing position extra falls back
            // to 0.
            setCurrentItem(data!!.getIntExtra(BaseFullscreenImageGalleryActivity.POSITION_EXTRA, 0))
        }
    }

    /**
     * Presenter callback for a dimension change; a null dimension is passed on to the price setup.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // Nothing is added or navigated when the selected dimension is out of stock; otherwise the
        // product is added, then the home page opens, then the shop category.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            with(menuController.navigationController) {
                goHomePage()
                goShopCategory()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same steps as the categories event, but it ends on the cart screen.
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            with(menuController.navigationController) {
                goHomePage()
                goMyCart()
            }
        }
    }

    private fun showShoppingPopup() {
        // Shown with the child fragment manager, under the dialog's TAG.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(getChildFragmentManager(), BaseShoppingDialogFragment.TAG)
    }

    /**
     * Used for products with components; it checks and updates the selected dimension, then opens
     * sub-products without adding the product to the cart itself.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        if (prepareProductForCart()) {
            menuController.navigationController.goSubProducts(productModel)
        }
    }
}
