/*
 * Defines how a product details screen and its presenter talk: the presenter loads product info,
 * adds or removes wishlist entries and builds dimension models, and the View receives the results
 * through these callbacks.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.base

import com.ralvevex.app13351.adapter.PhotosAdapter
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.shop.DimensionsModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, 
            ItemPickerView.OnDimensionItemSelected {

        /**
         * Both arguments are nullable, so the view must handle a missing id, a missing message or
         * both.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun onProductInfoReceived(product: ProductModel)
        /**
         * The presenter calls this after a failed wishlist add or remove.
         */
        fun toggleWishListButton()

        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestProductInfo(productId: Int)
        abstract fun requestAddToWishList(productId: Int)
        abstract fun requestRemoveFromWishList(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)
    }
}
