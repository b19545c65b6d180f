/*
 * Fetches booking categories through the repository held by the MenuController and reports the
 * result straight back to the view.
 */
package com.ralvevex.app13351.fragment.booking.category

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.network.repository.BookingRepository
import com.ralvevex.app13351.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View, menuController: MenuController) : BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The view's two callbacks are passed as function references, so the repository's success
        // or error result lands directly in onRequestBookingCategoriesSuccess or
        // onRequestBookingCategoriesError; coroutineContext comes from BasePresenter.
        bookingRepository.getBookingCategories(coroutineContext,
                view::onRequestBookingCategoriesSuccess,
                view::onRequestBookingCategoriesError)
    }

    override fun serverTitle(): String? {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

}
