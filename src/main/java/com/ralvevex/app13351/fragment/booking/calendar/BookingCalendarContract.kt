/*
 * Defines the contract between a booking calendar screen and its presenter. A base View receives
 * default or suggested full-calendar responses, errors, month dates and the current month label,
 * and also acts as a swipe-to-refresh listener and drawer option handler. BlueberryView extends it
 * with recommended dates, times and calendar items, and listens for clicks from both Blueberry
 * adapters, while SubstanceView adds only free times. The presenter offers navigation and
 * selection hooks that do nothing unless overridden, plus abstract request, fetch and selection
 * methods that every concrete presenter must implement.
 */
package com.ralvevex.app13351.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.model.booking.single.FullCalendar
import com.ralvevex.app13351.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13351.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app13351.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
        /**
         * Both arguments are nullable, so an implementation must cope with a missing error id, a
         * missing message or both.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        fun setMonthDates(dates: List<LocalDateTime>)
        fun updateCurrentMonth(month: String)
    }

    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
        BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {
        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
        fun addMonthDates(dates: MutableList<LocalDateTime>)
        fun setTimes(times: List<LocalTime>)
        fun setCalendarItems(items: List<CalendarItem>)
        fun addCalendarItems(items: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(items: List<CalendarItem>)
    }

    interface SubstanceView : View {

        fun setFreeTimes(items: List<CalendarItem>)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * These open hooks have empty bodies, so a presenter that does not override one turns that
         * call into a no-op.
         */
        open fun onArrowRightClicked() {}
        open fun onArrowLeftClicked() {}
        open fun onBookingDateClicked() {}
        open fun fetchTimes() {}
        open fun setSelectedDatePosition(position: Int) {}

        abstract fun serverTitle(): String
        abstract fun getSelectedCalendarItem(): CalendarItem?
        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)
        abstract fun setSelectedStaffId(staffId: Int)
        abstract fun getSelectedStaffId(): Int
        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()
        abstract fun fetchCurrentMonth()
        abstract fun fetchDates()
        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
    }
}
