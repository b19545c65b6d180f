/*
 * Binds a product list row with a like button: name, liked or unliked image, prices, out-of-stock
 * label and a rounded photo, then the base discount badge. Views are found with findViewById on
 * each bind rather than kept in fields. Tapping the row opens product details, and tapping the
 * like button posts a WishButtonClickedEvent, both for the model from the latest bind.
 */
package com.ralvevex.app13351.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13351.model.shop.productdetails.product.productPicture
import com.ralvevex.app13351.recycler.util.getValidCurrency
import com.ralvevex.app13351.recycler.util.showListProductPrices
import com.ralvevex.app13351.util.preventMultipleClick
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    companion object {
        /**
         * bind picks one of these two images by model.isWished.
         */
        private const val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private const val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
    
    private lateinit var model: ProductModel
    
    init {
        with(itemView) {
            // model is read at click time, so bind must run before the first click.
            findViewById<View>(R.id.productRoot).setOnClickListener {
                onProductClicked()
            }
            
            findViewById<View>(R.id.likeButton).setOnClickListener(this@SubstanceProductViewHolder::onWishListClicked)
        }
    } 
    
    override fun bind(model: ProductModel) = with(itemView) {
        this@SubstanceProductViewHolder.model = model
        
        findViewById<TextView>(R.id.productName).text = model.name
        findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE)

        val currency = getValidCurrency(menuController)
        val showPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // null means this layout has no start-from label; the price and old-price views come from
        // the row.
        showListProductPrices(showPricesHidden, model, currency, null,
                findViewById(R.id.productPrice), findViewById(R.id.oldPrice)
        )
        findViewById<TextView>(R.id.outOfStock).visibleIf(model.isOutOfStock)

        menuController.imageDownloader.downloadArtyGeekImage(findViewById<RoundedImageView>(R.id.productPhoto), model.productPicture(), R.drawable.ic_substance_placeholder)
        super.bind(model)
    }
    
    private fun onProductClicked() = menuController.navigationController.goProductDetails(model.id)
    
    /**
     * preventMultipleClick runs on the clicked button before the event is posted.
     */
    private fun onWishListClicked(it: View) {
        it.preventMultipleClick()
        EventBus.getDefault().post(WishButtonClickedEvent(model))
    }
}
