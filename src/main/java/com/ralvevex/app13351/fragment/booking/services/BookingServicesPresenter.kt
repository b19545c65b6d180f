/*
 * Keeps the booking services screen's selection state: one chosen service id, which starts as
 * NO_SERVICE_ID, and a list of additional service ids toggled by item clicks.
 * requestBookingServices loads the services for categoryId from the menu controller's booking
 * repository. The repository's result goes to the view's success callback and its error code and
 * message to the error callback.
 */
package com.ralvevex.app13351.fragment.booking.services

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View,
                               menuController: MenuController,
                               val categoryId: Int) : BookingServicesContract.Presenter() {

    private val menuStorage = menuController.menuConfigStorage
    private val bookingRepository = menuController.bookingRepository
    private var serviceId: Int = NO_SERVICE_ID
    private val additionalServiceIds = mutableListOf<Int>()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        bookingRepository.getBookingServices(categoryId, coroutineContext,
                onSuccess = { bookingServices -> view.onRequestBookingServicesSuccess(bookingServices) },
                onFailed = { code, errorMessage -> view.onRequestBookingServicesError(code, errorMessage)})
    }

    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun setServiceId(serviceId: Int) {
        this.serviceId = serviceId
    }

    override fun getServiceId(): Int {
        return serviceId
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the presenter's
     * selection too.
     */
    override fun getAdditionalServiceIds(): MutableList<Int> {
        return additionalServiceIds
    }

    /**
     * add does not check for duplicates and remove drops only the first match: adding 5 twice and
     * removing it once leaves one 5 selected.
     */
    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd)
            additionalServiceIds.add(additionalServiceId)
        else
            additionalServiceIds.remove(additionalServiceId)
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }

    companion object {
        private val TAG: String = BookingServicesPresenter::class.java.simpleName
        /**
         * Also the initial value, so getServiceId returns -1 until setServiceId is called.
         */
        const val NO_SERVICE_ID: Int = -1
    }

}
