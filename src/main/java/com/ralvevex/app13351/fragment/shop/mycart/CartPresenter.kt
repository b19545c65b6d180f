/*
 * Handles the cart screen's wishlist requests by passing them to the shop repository taken from
 * the menu controller, running each call in the presenter's coroutine context. Success does
 * nothing. On failure the view shows the error toast and flips that product's wishlist button once
 * more.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ShopRepository
import com.ralvevex.app13351.model.shop.ProductIdModel

class CartPresenter(
        private val view: CartContract.View,
        menuController: MenuController
) : CartContract.Presenter() {

    /**
     * Read once at construction, so a later change to menuController.shopRepository is not seen by
     * this presenter.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        shopRepository.addProductToWishlist(ProductIdModel(productId), coroutineContext,
                {}, { errorCode, localizedErrorMsg ->
            view.apply {
                showErrorToast(errorCode, localizedErrorMsg)
                toggleWishListButton(productId)
            }
        })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        // Mirrors requestAddToWishList but passes the raw id instead of wrapping it in
        // ProductIdModel.
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
                {}, { errorCode, localizedErrorMsg ->
            view.apply {
                showErrorToast(errorCode, localizedErrorMsg)
                toggleWishListButton(productId)
            }
        })
    }
}
