/*
 * Connects the wish-list screen to its presenter: the presenter loads pages and deletes wishes,
 * then reports back through the View callbacks for a loaded page, a removed wish or an error.
 */
package com.ralvevex.app13351.fragment.history.mywishlist

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {

        fun onProductRemovedFromWishList(model: WishModel)
        /**
         * isPagination echoes the request flag, which tells the view whether to append the page or
         * replace the list.
         */
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {

        abstract fun requestDeleteFromWishList(model: WishModel)
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
    }
}
