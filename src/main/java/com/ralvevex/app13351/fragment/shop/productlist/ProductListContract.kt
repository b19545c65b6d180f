/*
 * Contract between a product list screen and its presenter: the presenter asks for category pages
 * and wishlist changes, and the view receives results through callbacks. The view also serves as a
 * drawer option handler and a swipe-to-refresh listener.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products: PaginationResponse<out ProductModel>)

        /**
         * Called instead of onProductsReceived when the request was marked as pagination.
         */
        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)

        /**
         * Either value may be null; the presenter forwards them exactly as the repository reports
         * them.
         */
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)

        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * lastItemId goes to the repository unchanged, and isPagination only picks which view
         * callback receives the result.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)

        internal abstract fun requestAddToWishList(product: ProductModel)

        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
