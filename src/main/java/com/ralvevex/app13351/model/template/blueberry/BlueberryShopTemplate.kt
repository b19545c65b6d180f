/*
 * Supplies the Blueberry look for the shop screens by overriding AbstractShopTemplate: fonts, item
 * layout ids, view holders inflated from Blueberry layouts, fragments made through their
 * factories, and brand-colored states for buttons and options. Nothing is stored between calls.
 * Each method either returns a resource id or builds a new object from the inflater, context or
 * MenuController it is given. Brand color always comes from the passed MenuController, so the same
 * template follows whatever brandColor that controller reports. Several older get-style methods
 * and newer create-style methods build identical holders, so a layout change usually has to be
 * made in both.
 */
package com.ralvevex.app13351.model.template.blueberry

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13351.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app13351.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app13351.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.stylefactory.filledRoundedButtonBg

/**
 * Declares no fields, so an instance carries no per-screen state and its methods can be called in
 * any order.
 */
class BlueberryShopTemplate : AbstractShopTemplate() {

    override fun getTextOptionFont(): Int = R.font.montserrat_medium

    override fun getOptionTitleFont(): Int = R.font.montserrat_medium

    /**
     * Zero means the template asks for no extra top spacing above option titles; the caller
     * decides how the dp value is turned into pixels.
     */
    override fun getOptionTitleMarginTopDp(): Int = 0

    override fun getAboutProductItemLayoutId(): Int = R.layout.item_blueberry_about_product_details

    /**
     * Dimension items are laid out in a single horizontal row; the false argument keeps
     * reverseLayout off, so the first dimension comes first in reading order.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BaseProposeProductViewHolder {
        // Inflates with attachToRoot false so the parent only supplies layout params, because a
        // RecyclerView adds item views itself and a view that already has a parent cannot be added
        // again.
        return BlueberryProposeProductViewHolder(
                layoutInflater.inflate(R.layout.item_product_propose, parent, false),
                menuController
        )
    }

    override fun getIngredientCartItemLayoutId(): Int = R.layout.item_cart_ingredients_blueberry

    override fun getProductIngredientsItemLayoutId(): Int = R.layout.item_ingredient_blueberry

    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        // Only the brand color is applied here; the resources argument is not needed for this
        // style.
        colorizeButtons(menuController.brandColor, confirmPickBtn)
    }

    override fun getShopCategoriesViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController,
                                             internalCategory: Boolean): BaseShopCategoryViewHolder {
        // The same image-style holder and layout are used whatever the internalCategory flag says;
        // createShopCategoriesViewHolder builds an identical holder.
        val itemView = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(itemView, menuController)
    }

    override fun getDiscountedProductItemLayoutId(): Int = R.layout.item_discounted_product_blueberry

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // Text-type dimensions get their own layout; color-type dimensions use the separate holder
        // below, and the caller picks between the two.
        return BlueberryDimensionsTextViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false))
    }

    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // Uses the base holder class with a Blueberry layout, since no Blueberry-specific delivery
        // holder is needed; createDeliveryProviderViewHolder returns the same thing.
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }

    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        // The no-argument factory is used for the top-level category list; the overload below
        // passes a parent category.
        return BlueberryShopCategoriesFragment.newInstance()
    }

    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        // Checked options take the brand color and unchecked ones the grey background color; the
        // two state sets cover every option, so no default entry is needed.
        return ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background)))
    }

    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        // ColorStateList returns the color of the first state set that matches, so order matters:
        // a checked but disabled option fails the first two sets, which need state_enabled, and
        // falls to the third, getting the inactive secondary text color instead of the brand
        // color.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled))
        // Colors line up by index with the state sets above: brand color for checked, secondary
        // text for unchecked, inactive secondary for disabled.
        val colors = intArrayOf(
                menuController.brandColor,
                ContextCompat.getColor(context, R.color.text_secondary_essential),
                ContextCompat.getColor(context, R.color.text_secondary_essential_inactive))
        return ColorStateList(states, colors)
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        // Shows the subcategories of the given category, using the same fragment class as the
        // top-level list.
        return BlueberryShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return BlueberryProductListFragment.newInstance(category)
    }

    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        // Only the product id is passed, so the details fragment works from that id rather than
        // from a ready model.
        return BlueberryProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        // Receives the whole product model, from which the ingredients list is shown.
        return BlueberryIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: List<Description>): BaseAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(): BaseCartFragment {
        // Built with the plain constructor, since the cart fragment takes no arguments.
        return BlueberryCartFragment()
    }

    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        // The cart contents are handed to the finalize fragment through its factory when the
        // purchase flow starts.
        return BlueberryFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    override fun createCartViewHolder(inflater: LayoutInflater,
                                      parent: ViewGroup,
                                      menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        // onUpdateListener is passed to the holder unchanged, so whatever the cart screen does on
        // update is decided by the caller.
        return BlueberryCartViewHolder(
                inflater.inflate(R.layout.item_cart_blueberry, parent, false),
                menuController,
                onUpdateListener)
    }

    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        // Returned as a star-projected FilterableProductsListAdapter, so callers can filter the
        // list without knowing its item holder type.
        return BlueberryProductAdapter(menuController)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val resources = activity.resources
        // Replaces the button background with a filled rounded shape in the brand color, built
        // from the activity's resources.
        checkoutBtn.background = filledRoundedButtonBg(resources, menuController.brandColor)
        // Text is set to white whatever the brand color is.
        checkoutBtn.setTextColor(Color.WHITE)
    }

    override fun initCartEmptyLayout(activity: Activity,
                                     continueShoppingBtn: Button,
                                     menuController: MenuController) {
        // The empty-cart continue-shopping button gets exactly the checkout button's styling, so
        // changing initCartCheckoutButton changes both buttons.
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater,
                                             parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(
                inflater.inflate(R.layout.item_payment_type_blueberry, parent, false),
                menuController)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController,
                                                isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        // Same layout and holder as getShopCategoriesViewHolder, with isInternalCategory not
        // changing the result.
        val itemView = inflater.inflate(R.layout.item_shop_category_blueberry, parent, false)
        return BlueberryShopImageCategoryViewHolder(itemView, menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup,
                                                menuController: MenuController): BaseProposeProductViewHolder {
        // Matches getProposeProductViewHolder: same layout, same holder, and the menu controller
        // is passed through for brand styling.
        val itemView = inflater.inflate(R.layout.item_product_propose, parent, false)
        return BlueberryProposeProductViewHolder(itemView, menuController)
    }

    override fun createFullscreenImageGalleryIntent(context: Context,
                                                    files: List<GeekFile>,
                                                    position: Int): Intent {
        // Opens the shared EssentialFullscreenImageGalleryActivity rather than a
        // Blueberry-specific screen; position is passed on as the index into files where the
        // gallery starts.
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        // Identical to getDeliveryProviderViewHolder: the base holder over the Blueberry delivery
        // provider layout.
        return BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))
    }

}
