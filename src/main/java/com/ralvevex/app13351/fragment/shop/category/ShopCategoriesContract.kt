/*
 * Links the shop category screen and its presenter: the view gets the loaded categories, error
 * details and refresh swipes, and the presenter loads categories for a parent id.
 */
package com.ralvevex.app13351.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>)

        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * The view passes null here for the top-level list.
         */
        internal abstract fun requestShopCategories(parentId: Int?)
    }
}
