/*
 * Sends product list and wishlist requests to the shop repository taken from the menu controller,
 * then reports results back to the view. Each repository call gets the presenter's coroutine
 * context plus a success callback and an error callback that takes a code and a message.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ShopRepository
import com.ralvevex.app13351.model.shop.ProductIdModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(
    private val view: ProductListContract.View,
    menuController: MenuController
) : ProductListContract.Presenter() {

    /**
     * Read once at construction and reused for every later request.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, coroutineContext,
                {
                    // Both branches receive the same response type; only the caller's flag decides
                    // the target callback.
                    if (isPagination) {
                        view.onGetPaginationProducts(it)
                    } else {
                        view.onProductsReceived(it)
                    }
                },
                { code, error -> view.onErrorReceived(code, error) })
    }

    override fun requestAddToWishList(product: ProductModel) {
        // Success makes no view call; on failure the view shows the error and also gets
        // toggleWishListButton for the same product.
        shopRepository.addProductToWishlist(ProductIdModel(product.id), coroutineContext, { }, { code, error ->
            view.onErrorReceived(code, error)
            view.toggleWishListButton(product)
        })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        // Same failure handling as adding: the error is reported, then the button is toggled for
        // this product.
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext, { }, { code, error ->
            view.onErrorReceived(code, error)
            view.toggleWishListButton(product)
        })
    }
}
