/*
 * Implements the product details presenter by passing each request to the shop repository together
 * with the presenter's coroutineContext and sending the results to the view. Product info goes
 * straight to onProductInfoReceived. Wishlist add and remove do nothing on success; on failure
 * they show the error and toggle the wishlist button.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.base

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ShopRepository
import com.ralvevex.app13351.model.shop.ProductIdModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.optionpicker.getDimensionsModels
import timber.log.Timber

class BaseProductDetailsPresenter(
    private val view: BaseProductDetailsContract.View, 
    menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    /**
     * Read once at construction, so later changes to the menu controller's repository are not seen
     * here.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        // Built from the product alone without any repository call, so the view callback runs
        // before this method returns.
        view.onGetDimensionsSuccess(getDimensionsModels(productModel, emptyList()))
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        shopRepository.getProductInfo(productId,
                coroutineContext,
                view::onProductInfoReceived,
                view::showErrorToast)
    }

    override fun requestAddToWishList(productId: Int) {
        val model = ProductIdModel(productId)
        shopRepository.addProductToWishlist(model,
                coroutineContext,
                {},
                { errorId: Int?, errorMsg: String? -> 
                    view.showErrorToast(errorId, errorMsg)
                    // Success leaves the button as the view already shows it, so it is only
                    // toggled here, after the error toast.
                    view.toggleWishListButton()
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId,
                coroutineContext,
                {},
                { errorId: Int?, errorMsg: String? -> 
                    view.showErrorToast(errorId, errorMsg)
                    // Same failure handling as the add request: show the toast, then toggle the
                    // button.
                    view.toggleWishListButton()
                })
    }
}
