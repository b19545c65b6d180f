/*
 * Pairs the services screen with its presenter. The view receives load results and acts as the
 * refresh listener. The presenter keeps the selected service id and the chosen additional service
 * ids, which the view reads when opening the calendar.
 */
package com.ralvevex.app13351.fragment.booking.services

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    /**
     * Extending OnRefreshListener lets the fragment register itself on the SwipeRefreshLayout.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)

        fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getServiceId(): Int

        abstract fun setServiceId(serviceId: Int)

        /**
         * The fragment passes this list into calendar navigation.
         */
        abstract fun getAdditionalServiceIds(): MutableList<Int>

        abstract fun serverTitle(): String

        abstract fun requestBookingServices()

        /**
         * Called by the adapter as an extra service is toggled; isAdd tells whether the id is
         * added or removed.
         */
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)

        abstract fun clearAdditionalServices()
    }
}
