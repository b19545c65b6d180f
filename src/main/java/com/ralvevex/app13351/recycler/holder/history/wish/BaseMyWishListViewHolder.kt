/*
 * Wish-list row. bind stores the model, loads the product image, sets the title and fills in the
 * price. Subclasses extend initContent and read the stored wishModel from their own listeners. A
 * tap on the product container opens product details through the menu controller's navigation.
 */
package com.ralvevex.app13351.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)
    
    protected lateinit var wishModel: WishModel
    
    /**
     * The listener reads wishModel at click time, so it follows the latest bind; a click before
     * any bind would hit the uninitialized lateinit.
     */
    init {
        productContainer.setOnClickListener { menuController.navigationController.goProductDetails(wishModel.productId) }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    protected open fun initContent(model: WishModel) {
        wishModel = model

        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(imageView, model.productPicture(), R.drawable.product_default)
 
        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        val currency = menuController.currency
        // Cleared first so a reused holder never keeps the previous item's price when the checks
        // below return early.
        priceView.text = ""
        // Hidden prices, an unknown currency or an empty price list leave the price text empty.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null || model.prices.isEmpty()) return

        // For prices [7 in id 1, 5 in id 2, 9 in id 1] and currency id 1 with code USD, the text
        // becomes 7USD. With no matching price the text stays empty.
        model.prices.filter { it.currencyId == currency.id }.minByOrNull { it.value }?.let { minPrice ->
            val currentPrice = minPrice.value
            // Shows the lowest price in the app's currency, then its code with no space between.
            priceView.text = "$currentPrice${currency.code}"
        }
    }
}
