/*
 * Defines the cart screen's view/presenter pair: the view flips wish state by product id and shows
 * errors, and the presenter sends wish-list add and remove requests.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {
    interface View : OnDrawerOptionEnabled {
        fun toggleWishListButton(productId: Int)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestAddToWishList(productId: Int)
        internal abstract fun requestRemoveFromWishList(productId: Int)
    }
}
