/*
 * Binds an AdditionalProduct into a proposed-product row, showing its picture, name and prices.
 * Every view and the image downloader are looked up once, when the holder is built. bind stores
 * the model for the click listener set up in init, so a tap always uses the product the holder was
 * last bound to. Prices go through showListProductPrices with the currency that getValidCurrency
 * resolves. Subclasses that override bind call super first and then add their own views.
 */
package com.ralvevex.app13351.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.ImageDownloader
import com.ralvevex.app13351.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13351.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app13351.recycler.util.getValidCurrency
import com.ralvevex.app13351.recycler.util.showListProductPrices

/**
 * Base ViewHolder for proposed product items; a click on the item opens the product details.
 */
abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Set only by bind, so the click listener must not read it before the first bind.
     */
    private lateinit var additionalProduct: AdditionalProduct
    private val proposedImageView: ImageView = root.findViewById(R.id.proposedIv)
    private val proposedNameView: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromTextView: TextView = root.findViewById(R.id.startFromLabelTv)
    private val proposedPriceView: TextView = root.findViewById(R.id.propositionPriceTv)
    private val proposedOldPriceView: TextView = root.findViewById(R.id.propositionOldPriceTv)
    private val imageDownloader: ImageDownloader = menuController.imageDownloader

    init {
        // The id is read when the click happens, not when the listener is made, so a recycled
        // holder opens its current product.
        root.setOnClickListener { menuController.navigationController.goProductDetails(additionalProduct.productId) }
    }

    open fun bind(model: AdditionalProduct) {
        additionalProduct = model
        val productPictureUrl = productPicture(additionalProduct)
        imageDownloader.downloadArtyGeekImage(proposedImageView, productPictureUrl, R.drawable.image_placeholder)
        proposedNameView.text = additionalProduct.productName
        // The currency is resolved on each bind, so a changed selection or currency list shows up
        // on rebinding.
        val currency = getValidCurrency(menuController)
        val allPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // The hidden-prices flag comes from the app settings.
        showListProductPrices(allPricesHidden, model, currency, startFromTextView,
                proposedPriceView, proposedOldPriceView)
    }
}
