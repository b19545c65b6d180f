/*
 * Pairs the category screen with its presenter: the view gets the success and error callbacks plus
 * refresh and drawer hooks, while the presenter loads categories and supplies a server title that
 * may be null.
 */
package com.ralvevex.app13351.fragment.booking.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.booking.BookingCategory

interface BookingCategoryContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)
        fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestBookingCategories()
        abstract fun serverTitle(): String?
    }

}
