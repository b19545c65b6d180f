/*
 * Adds time-slot selection to the booking calendar fragment. Clicks on a date, a time or a staff
 * member update that adapter's selection and then pass the choice to the presenter. Picking a new
 * date or a new staff member also clears any chosen time, so the presenter's selected calendar
 * item goes back to null. The arrow buttons first reset the selection to the first date, then ask
 * the presenter to change the month. Subclasses create and assign the lateinit times adapter in
 * initTimesRecycler.
 */
package com.ralvevex.app13351.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app13351.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment
    : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)
    // Lateinit, so it is only usable after a subclass's initTimesRecycler has assigned it; the
    // click handlers and setFreeTimes read it.
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter
    // Clears the time before recording the new date position, so the presenter's
    // onBookingDateClicked sees the new date with no time selected.
    protected val onBookingDateClick: (position: Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        with(presenter) {
            setSelectedCalendarItem(null)
            setSelectedDatePosition(position)
            onBookingDateClicked()
        }
    }
    protected val onBookingTimeClick: (item: CalendarItem, position: Int) -> Unit = { item, position ->
        bookingTimesAdapter.selectItem(position)

        presenter.setSelectedCalendarItem(item)
    }
    // Runs the base staff handler first, then drops any time selection, so the presenter never
    // keeps a time slot chosen under the previous staff selection.
    override val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        super.onBookingStaffItemClick.invoke(staffId, position)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }

    // Open so subclasses can add styling; they should call super to keep the brand-gradient button
    // background.
    protected open fun initViews() {
        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        initViews()
    }

    override fun getBookingCalendarPresenter(serviceId: Int,
                                             additionalServiceIds: List<Int>) =

        SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initDatesRecycler() {
        super.initDatesRecycler()

        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()

        arrowLeft.setOnClickListener {
            // Resets to the first date only when dates are loaded; this also clears the time
            // selection before the month changes.
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowLeftClicked()
        }
        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty month hides the whole dates container and leaves the adapter's old dates in
        // place; otherwise the list restarts at its first date.
        containerRecyclerDates.visibleIf(dates.isNotEmpty())
        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }

}
