/*
 * Loads wish-list pages by cursor and deletes wishes through the repositories on MenuController,
 * passing along the presenter's coroutineContext. Each result goes to the contract View, and page
 * requests then call hideLoading on both success and error.
 */
package com.ralvevex.app13351.fragment.history.mywishlist

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.history.WishModel
import timber.log.Timber

class MyWishListPresenter(private val view: MyWishListContract.View, private val menuController: MenuController) : MyWishListContract.Presenter() {

    /**
     * Page cursor: the wishId of the last item in the latest non-empty page, or null to request
     * the first page.
     */
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        // Deletion is keyed by productId, not by wishId.
        menuController.shopRepository.deleteProductFromWishlist(model.productId, coroutineContext, {
            view.onProductRemovedFromWishList(model)
        }, view::showErrorToast)
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // A fresh request starts again from the first page
        lastId = if (isPagination) {
            lastId
        } else {
            null
        }
        // Example: a page ending at wishId 40 followed by an empty page leaves lastId at 40,
        // because empty data does not move the cursor.
        menuController.myAccountRepository.getMyWishListPaginationInfo(lastId, coroutineContext, { response: PaginationResponse<WishModel> ->
            response.data?.takeIf { it.isNotEmpty() }?.let { wishList ->
                lastId = wishList.last().wishId
            }
            view.onWishListPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
