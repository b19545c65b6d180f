/*
 * Supplies the violet look of the shop screens by overriding the factory and styling hooks of
 * AbstractShopTemplate. Code that holds an AbstractShopTemplate asks it for fragments, view
 * holders, an adapter, layout ids, fonts and color state lists. This class answers each request
 * with a violet layout or class, and borrows Blueberry classes for dimension pickers, the
 * about-product fragment and the shopping and login dialogs. It declares no fields, so its methods
 * can run in any order and any number of times. The only value that shapes colors is
 * menuController.brandColor, which is read at the moment a button is styled.
 */
package com.ralvevex.app13351.model.template.violet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13351.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app13351.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13351.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app13351.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app13351.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13351.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.inflate

/**
 * Adds no fields. Each method builds a new object or returns a constant resource id or number.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    override fun getTextOptionFont(): Int {
        return R.font.avenir_medium
    }

    /**
     * Dimension options scroll in one horizontal row instead of stacking. Passing reverseLayout as
     * false keeps the first option at the start edge.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Inflates through the inflate extension on parent, so the layoutInflater argument is not used
     * here.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * Tints the violet add-to-cart background with the brand color. If getDrawable returns null,
     * the tint is skipped and the button's background is set to null. White text is applied
     * whatever the brand color is. Setting isAllCaps to false keeps the casing of the APPLY string
     * instead of upper-casing it.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        val drawable = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)
        drawable?.colorizeDrawable(menuController.brandColor)
        confirmPickBtn.background = drawable
        confirmPickBtn.setTextColor(Color.WHITE)
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        confirmPickBtn.isAllCaps = false
    }

    /**
     * When internalCategory is true, this builds a name-only row on the base holder class;
     * otherwise it builds the image category holder. createShopCategoriesViewHolder below makes
     * the same choice with the same layouts.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (internalCategory)
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        else VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
    }

    /**
     * Reuses the Blueberry text holder and layout for dimension options. The inflater argument is
     * not used.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    /**
     * Inflates with attachToRoot false, so the view takes the parent's layout params but is not
     * added to the parent by this call. createDeliveryProviderViewHolder builds the same holder
     * the same way.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view: View = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
    }

    /**
     * Checked options get a black background and unchecked ones the grey background. Android picks
     * the first state set that matches, so a checked view never falls through to the second entry.
     * menuController is not read, so the brand color has no effect on option backgrounds.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(ContextCompat.getColor(context, android.R.color.black),
                                ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, colors)
    }

    /**
     * Text color follows the enabled state, not the checked state. Enabled options use the primary
     * violet text color and disabled ones the secondary color. For example, a checked but disabled
     * option shows a black background with secondary text.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_violet),
                                ContextCompat.getColor(context, R.color.text_color_secondary_violet))
        return ColorStateList(states, colors)
    }

    /**
     * The holder receives onUpdateListener exactly as given, along with the inflated cart row.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory)
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        else VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * With no argument, this returns the categories list fragment. The overload that takes a
     * category returns a full-screen fragment for that one category.
     */
    override fun createCategoriesFragment(): VioletShopCategoriesFragment {
        return VioletShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): VioletProductListFragment {
        return VioletProductListFragment.newInstance(category)
    }

    /**
     * Takes only a product id, whereas createIngredientsListFragment below takes the whole
     * ProductModel.
     */
    override fun createProductDetailsFragment(productId: Int): VioletProductDetailsFragment {
        return VioletProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    /**
     * This and the other layout-id getters return raw ids, and the caller does the inflating.
     */
    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_violet
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_violet_about_product_details
    }

    /**
     * Built with the plain constructor, while the other fragments here come from newInstance.
     */
    override fun createCartFragment(): VioletCartFragment {
        return VioletCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
        return VioletFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The star projection on the return type hides the violet adapter's item type from callers.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    /**
     * Wraps the brand color in a ColorStateList whose only state set is empty. An empty set
     * matches every state, so the checkout button keeps the same tint when pressed, focused or
     * disabled. ViewCompat applies the tint list in place of a direct call on the view.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val color = menuController.brandColor
        val list = ColorStateList(arrayOf(IntArray(0)), intArrayOf(color))
        ViewCompat.setBackgroundTintList(checkoutBtn, list)
    }

    /**
     * Unlike the delivery-provider holders, this holder receives menuController along with the
     * inflated view.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): VioletPaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_violet, parent, false)
        return VioletPaymentTypeViewHolder(view, menuController)
    }

    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_violet
    }

    /**
     * Passes files and position unchanged to the gallery activity's createIntent.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Option titles use the heavy weight, while option text uses avenir_medium from
     * getTextOptionFont.
     */
    override fun getOptionTitleFont(): Int {
        return R.font.avenir_heavy
    }

    /**
     * A plain count of 24 in dp units, not pixels.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 24
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view: View = inflater.inflate(R.layout.item_delivery_provider_violet, parent, false)
        return VioletDeliveryProviderViewHolder(view)
    }

    /**
     * Gives discounted products their own violet row layout.
     */
    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_discounted_product_violet
    }
}
