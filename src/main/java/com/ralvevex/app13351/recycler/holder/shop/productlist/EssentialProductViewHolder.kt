/*
 * Binds a product list row. It first syncs the model with the cart, then shows the name, a wish
 * icon drawn at the end of the price text, the prices, an out-of-stock label and the picture, and
 * finally lets the base class set the discount badge. Tapping the row opens product details, and
 * tapping the price view posts a WishButtonClickedEvent, both for the model from the latest bind.
 * The two wish drawables are loaded once per holder and reused across binds.
 */
package com.ralvevex.app13351.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13351.model.shop.productdetails.product.productPicture
import com.ralvevex.app13351.recycler.util.getValidCurrency
import com.ralvevex.app13351.recycler.util.showListProductPrices
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.visibleIf

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController) 
    : BaseProductListViewHolder(itemView, menuController) {

    private val productName  = itemView.findViewById<TextView>(R.id.productName)
    private val startFromLabel = itemView.findViewById<TextView>(R.id.startFromLabel)
    private val productPrice = itemView.findViewById<TextView>(R.id.productPrice)
    private val oldPrice = itemView.findViewById<TextView>(R.id.oldPrice)
    private val outOfStock = itemView.findViewById<TextView>(R.id.outOfStock)
    private val productPhoto = itemView.findViewById<ImageView>(R.id.productPhoto)
    /**
     * The !! in bind assumes this resource always loads; it is tinted with the brand colour on
     * every bind.
     */
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    private lateinit var model: ProductModel

    init {
        with (itemView) {
            findViewById<View>(R.id.productRoot).setOnClickListener {
                onProductClicked()
            }

            // The wish toggle sits on the price view because the wish icon is drawn as that view's
            // compound drawable.
            findViewById<View>(R.id.productPrice).setOnClickListener(this@EssentialProductViewHolder::onWishListClicked)
        }
    }
    
    override fun bind(model: ProductModel) = with(itemView) {
        // Cart sync runs before any field is read, so whatever it updates on the model is what
        // gets shown.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this@EssentialProductViewHolder.model = model
        productName.text = model.name

        wishPressedDrawable!!.colorizeDrawable(menuController.brandColor)

        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                if (model.isWished) wishPressedDrawable else wishDrawable, null)

        val currency = getValidCurrency(menuController)
        val showPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // This layout passes its start-from label, and the price helper also gets the
        // hidden-prices flag.
        showListProductPrices(showPricesHidden, model, currency, startFromLabel, productPrice, oldPrice)
        outOfStock.visibleIf(model.isOutOfStock)

        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)

        // The badge is set last, after the row's own views.
        super.bind(model)
    }

    private fun onProductClicked() = menuController.navigationController.goProductDetails(model.id)

    private fun onWishListClicked(it: View) {
        it.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
