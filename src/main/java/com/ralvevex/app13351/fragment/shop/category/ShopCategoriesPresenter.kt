/*
 * Forwards a category request for an optional parent id to the shop repository taken from the menu
 * controller, passing the view's success and error methods as callbacks.
 */
package com.ralvevex.app13351.fragment.shop.category

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter(private val view: ShopCategoriesContract.View, menuController: MenuController)
    : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId: Int?) {
        Timber.d("requestShopCategories")
        // Results go straight to the view through bound method references, so the presenter holds
        // no state beyond the repository.
        shopRepository.getShopCategories(parentId, coroutineContext, view::onShopCategoriesRequestSuccess, view::onShopCategoriesRequestError)
    }
}
