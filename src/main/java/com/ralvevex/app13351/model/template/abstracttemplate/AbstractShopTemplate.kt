/*
 * Declares the abstract factories a concrete shop template implements: category, product list,
 * product details, ingredient, cart, checkout and login fragments, plus the view holders, layout
 * manager, color state lists and layout or font ids those screens use. Data passes in as arguments
 * such as a ShopCategoryModel, a product id, or a ProductModel or GeekFile list, and a new object
 * comes back, while the init methods style a button the caller supplies. Several view holder
 * factories come in get and create pairs with the same parameter types, and nothing here ties a
 * pair together, so each must be implemented on its own. The class keeps no state.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

/**
 * Every member is abstract, so a concrete subclass must implement all of them.
 */
abstract class AbstractShopTemplate {
    /**
     * Two overloads: callers without a category use this one, and the next one takes the
     * ShopCategoryModel to open.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment
    /**
     * The parameter is named internalCategory here but isInternalCategory in the create twin, so
     * callers using named arguments must use the name of the method they call.
     */
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder

    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder

    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder

    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder

    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
    /**
     * The star projection leaves the adapter's item type unknown to callers, who can use it only
     * through members that do not take that type as input.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment
    abstract fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment
    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment

    /**
     * The dimension list gets its own layout manager and two plain RecyclerView.ViewHolder kinds,
     * one named for color options and one for text options.
     */
    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager
    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    /**
     * A ColorStateList carries different colors for different view states, such as checked or
     * pressed, in one value.
     */
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList
    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList
    abstract fun getTextOptionFont(): Int
    abstract fun getOptionTitleFont(): Int
    /**
     * The value is in dp, not pixels.
     */
    abstract fun getOptionTitleMarginTopDp(): Int
    abstract fun getIngredientCartItemLayoutId(): Int
    abstract fun getProductIngredientsItemLayoutId(): Int

    /**
     * onUpdateListener is a no-argument callback handed to the holder; what triggers it is up to
     * the implementation.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                      menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder

    /**
     * Both cart init methods receive the Activity along with the button and MenuController and
     * return nothing, so all setup happens by changing the button.
     */
    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)
    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)
    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun createCartFragment(): BaseCartFragment
    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment
    /**
     * Returns the same Base type as createLoginPopupFragment in the main template, but the two
     * factories are separate and may return different fragments.
     */
    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment
    /**
     * Receives the cart as a list of ProductModel, so the fragment works on the list the caller
     * passes.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment
    abstract fun getDiscountedProductItemLayoutId(): Int
    abstract fun getAboutProductItemLayoutId(): Int
    /**
     * Builds an Intent rather than starting it, so the caller chooses how to launch it; position
     * is passed along with files for the implementation to use.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent
    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder

    @UiThread
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)
}
