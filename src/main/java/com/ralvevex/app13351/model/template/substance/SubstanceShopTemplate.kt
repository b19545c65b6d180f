/*
 * Supplies the shop screens' "Substance" look as one template object that the shop code asks for
 * fragments, recycler view holders, an adapter, item layouts, fonts and button styling. Each
 * holder factory inflates a Substance layout into the given parent and wraps it in a matching
 * holder. Each fragment factory passes the given category, product id, product, descriptions or
 * cart on to a Substance fragment. Brand color and gradient are read from the MenuController
 * argument at each call. The class declares no fields of its own, so its methods need no call
 * order.
 */
package com.ralvevex.app13351.model.template.substance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13351.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13351.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13351.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app13351.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg

/**
 * Holds only overrides plus one private helper, and several get/create pairs return identical
 * holders built from the same layouts.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    /**
     * Three columns, so six dimension options fill two full rows and a seventh starts a third row.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList uses the first spec a view's state matches, so checked views get entry 0
        // and every other view matches the negated spec.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))

        // Checked options take the brand color from menuController, and unchecked ones sit on the
        // grey background color.
        val colors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))

        return ColorStateList(states, colors)
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // Enabled views match the first spec and disabled ones match the negated second spec, so
        // every option resolves to one of the two colors below.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))

        // Primary Substance text color for enabled options, secondary for disabled, in the same
        // order as the states above.
        val colors = intArrayOf(ContextCompat.getColor(context, R.color.text_color_primary_substance),
                                ContextCompat.getColor(context, R.color.text_color_secondary_substance))

        return ColorStateList(states, colors)
    }

    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        // attachToRoot is false because the RecyclerView adds the holder's view to the parent
        // itself; the parent is still used to resolve layout params.
        val view = inflater.inflate(R.layout.item_cart_substance, parent, false)
        // onUpdateListener is handed to the holder unchanged, so the cart screen decides what an
        // update from a row triggers.
        return SubstanceCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * Every call builds a new SubstanceProductAdapter bound to this menuController.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Categories of every kind share one layout and the image holder, whatever
        // isInternalCategory is.
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // No Substance subclass exists for this row, so the base holder is reused with the
        // Substance layout.
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        // The no-argument overload asks for the categories fragment without a parent category, and
        // the overload below scopes it to the given one.
        return SubstanceShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(): BaseCartFragment {
        // Built with the constructor rather than newInstance, so the fragment gets no arguments
        // from this factory.
        return SubstanceCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        // The cart list is passed unchanged to the finalize screen.
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // The button's whole background is replaced by a drawable built from the brand gradient,
        // so any background set in XML is lost.
        val buttonDrawable = substanceButtonBg(resources, menuController.brandGradient)
        confirmPickBtn.background = buttonDrawable
    }

    /**
     * Layout IDs below are read by shared shop code when it inflates ingredient, cart ingredient,
     * about-product and discounted-product rows.
     */
    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_substance

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_substance

    override fun getAboutProductItemLayoutId() = R.layout.item_substance_about_product_details

    override fun getDiscountedProductItemLayoutId() = R.layout.item_substance_discounted_product

    /**
     * avenir_roman is used for option text and avenir_black for option titles.
     */
    override fun getTextOptionFont() = R.font.avenir_roman

    override fun getOptionTitleFont() = R.font.avenir_black

    /**
     * Zero dp puts option titles flush against the view above them.
     */
    override fun getOptionTitleMarginTopDp() = 0

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        // Text and color dimension options use separate layouts but share the
        // BaseDimensionViewHolder return type, so callers choose between them by method.
        val holderView = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(holderView)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val holderView = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(holderView)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // White text is set together with the gradient so the label stays readable on the brand
        // background.
        checkoutBtn.background = substanceButtonBg(activity.resources, menuController.brandGradient)
        // Color.WHITE is fixed and does not follow the brand color.
        checkoutBtn.setTextColor(Color.WHITE)
    }

    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        // The empty-cart button gets exactly the checkout styling, so changing
        // initCartCheckoutButton restyles both buttons.
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        // The holder gets menuController so payment rows can use brand styling.
        val view = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(view, menuController)
    }

    /**
     * Builds the same holder from the same layout as createShopCategoriesViewHolder, and the flag
     * is again not consulted.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Same layout and holder as createProposeProductViewHolder, so a layout change must be made in
     * both methods.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    override fun createFullscreenImageGalleryIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
        // The gallery intent comes from the Essential gallery activity, and files and position are
        // passed through unchanged.
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Same base holder and Substance layout as createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * Single source of the category item layout for both category holder factories, which keeps
     * them in step.
     */
    private fun shopCategoryLayoutItemId() = R.layout.item_shop_category_substance

}
