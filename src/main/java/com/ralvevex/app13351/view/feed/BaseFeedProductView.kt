/*
 * Shared base for feed rows that show a product's name, price, photo and buy button. init caches
 * the views and registers this view as the click listener for both the photo and the buy button.
 * bindModel fills the views from the model's product, and showListProductPrices shows the price
 * using the valid currency and the hidden-prices setting. Subclasses supply the placeholder image
 * and set up the buy button.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.recycler.util.getValidCurrency
import com.ralvevex.app13351.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr),
                                                            View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    public override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)
        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBuyButton(buyProductButton)
        val currency = getValidCurrency(menuController)
        val isHidePrice = menuController.appConfigStorage.appSettings.isPricesHidden
        val product = model.productModel!!
        showListProductPrices(isHidePrice, product, currency, null, productPrice, null)
        productName.text = product.name
        // With no files this gives an empty name. That empty name goes to the downloader with
        // placeholderId and also selects FIT_CENTER below.
        val imageName = product.files.firstOrNull()?.imageName ?: ""
        menuController.imageDownloader.downloadArtyGeekImage(photoView, imageName, placeholderId)
        // INVISIBLE keeps the button's space in the layout. onClick checks the same flag, so
        // tapping the photo of a deleted product does nothing.
        buyProductButton.visibility = if (product.isDeleted) View.INVISIBLE else View.VISIBLE
        photoView.scaleType = if (imageName.isEmpty()) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The photo and the buy button share one branch, and the product id is read from
            // feedModel at click time.
            R.id.photo,
            R.id.product_buy -> if (!feedModel.productModel!!.isDeleted) menuController.navigationController
                    .goProductDetails(feedModel.productModel!!.id)
        }
    }

    protected abstract val placeholderId: Int
    protected abstract fun initBuyButton(buyButton: TextView)
}
