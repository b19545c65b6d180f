/*
 * Runs a booking calendar screen: a horizontally scrolling grid of slots, with a row of dates
 * above it, a column of times beside it and a strip of recommended dates. Scroll listeners keep
 * the date row and the grid in step sideways, and the time column and the grid in step vertically.
 * Each side copies the other's movement while its own listener is detached. Scrolling also asks
 * the presenter for more dates once the last date is fully visible, and it refreshes the month and
 * year labels. The presenter sends data back through the view callbacks. setTimes must come before
 * any grid call, because the grid adapter is a lateinit that is only created on the first
 * setTimes.
 */
package com.ralvevex.app13351.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.model.booking.single.FullCalendar
import com.ralvevex.app13351.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13351.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app13351.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app13351.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app13351.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app13351.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app13351.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13351.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.R

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(),
        BookingCalendarContract.BlueberryView {

    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)
    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    /**
     * Only initCalendarRecycler assigns the grid adapter, so grid methods throw
     * UninitializedPropertyAccessException until times have arrived.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    companion object {
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: MutableList<Int>): BlueberryBookingCalendarFragment {
            val result = BlueberryBookingCalendarFragment()
            val args = Bundle()
            args.putInt(BaseBookingCalendarFragment.EXTRA_SERVICE_ID, serviceId)
            args.putString(BaseBookingCalendarFragment.EXTRA_SERVICE_CATEGORY_NAME, categoryName)
            args.putString(BaseBookingCalendarFragment.EXTRA_DESCRIPTION, description)
            // The cast needs the caller to pass a list backed by ArrayList; any other MutableList
            // throws ClassCastException here.
            args.putIntegerArrayList(BaseBookingCalendarFragment.EXTRA_ADDITIONAL_SERVICE_IDS, additionalServiceIds as ArrayList<Int>)
            result.arguments = args
            return result
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)
        // Starts from the current year; updateMonth later replaces it with the year of the first
        // fully visible date.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    private fun initCalendarRecycler(size: Int) {
        // A horizontal grid fills column by column, and the span count sets the rows, so each
        // column is one date and each row one time. With 12 times, item 25 sits in column 2 (the
        // third date) and row 1.
        recyclerCalendar.layoutManager = GridLayoutManager(recyclerCalendar.context, size, RecyclerView.HORIZONTAL, false)
        // The layout manager is rebuilt on every call so the span count follows the latest time
        // count. The decoration and adapter are added only once, so repeat calls don't stack
        // dividers.
        if (recyclerCalendar.adapter != null) return
        recyclerCalendar.addItemDecoration(GridDividerItemDecoration(recyclerCalendar.context, R.drawable.background_booking_calendar_item_border))
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        with(recyclerRecommendedDates) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerRecommendedDates.context))
        }
        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    /**
     * Vertical list of time labels, formatted with the configured time format.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider shows only when the booking has no additional services.
        staffDivider.visibleIf(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) = toolbar.setTitle(title)

    /**
     * Passes the overridden click handler, so staff clicks also clear the grid selection.
     */
    override fun getStaffAdapter() = BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    /**
     * Registers the four sync listeners in addition to those set by the base class.
     */
    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    // The synced view's own listener is detached while it scrolls so it doesn't echo the scroll back
    private fun setVerticalScrollingCalendar(dx: Int, dy: Int) {
        calendarNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        calendarNestedScroll.scrollTo(dx, dy)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        // clearOnScrollListeners removes every scroll listener on the grid, but only the sync
        // listener is added back.
        recyclerCalendar.clearOnScrollListeners()
        // Uses the date row's relative delta, not an absolute offset, so the two lists stay
        // aligned only if they start at the same position.
        recyclerCalendar.scrollBy(dx, dy)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    private fun setScrollingDate(dx: Int, dy: Int) {
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(dx, dy)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    /**
     * The time column mirrors the grid by absolute position through scrollTo, unlike the
     * RecyclerView pair, which copy deltas.
     */
    private fun setScrollingTime(dx: Int, dy: Int) {
        timeNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> }
        timeNestedScroll.scrollTo(dx, dy)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ -> setVerticalScrollingCalendar(scrollX, scrollY) }
    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ -> setScrollingTime(scrollX, scrollY) }

    /**
     * Scrolling the date row moves the grid by the same amount, then checks for pagination and a
     * change of month.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setHorizontalScrollingCalendar(dx, dy)
            addNewMonth()
        }
    }
    /**
     * The mirror case: moving the grid sideways moves the date row.
     */
    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    private fun updateDatesList() {
        // Pagination is requested only when the final date item is completely visible, meaning the
        // user has reached the end of the loaded dates.
        if (dateLayoutManager.findLastCompletelyVisibleItemPosition() == bookingDatesAdapter.itemCount - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        val firstVisiblePosition = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        val dateTime = bookingDatesAdapter.getDateByPosition(firstVisiblePosition)
        // Labels are rewritten only when the month changes. Moving from the last day of December
        // to the first of January updates the month text and also moves the year up by one.
        if (dateTime.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = dateTime.monthOfYear().asShortText

            yearView.text = dateTime.year.toString()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        // Jumps back to the first date after the list is replaced.
        datesRv.scrollToPosition(0)
    }

    /**
     * Pagination results are appended, so the current scroll position is kept.
     */
    override fun addMonthDates(dates: MutableList<LocalDateTime>) = bookingDatesAdapter.addDates(dates)

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The grid is configured after the times are set, so its row count always matches the
        // number of times shown.
        initCalendarRecycler(times.size)
    }

    override fun setCalendarItems(items: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(items)
        // Both lists reset to zero together, so the relative deltas copied between them start from
        // a shared origin.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * Replaces slots but keeps both scroll offsets where they are.
     */
    override fun setCalendarItemsWithoutScroll(items: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(items)
    }

    override fun addCalendarItems(items: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(items)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        // The next button fades to full opacity once a slot is chosen.
        nextBtn.apply {
            visible()
            animate().alpha(1f).start()
        }
        bookingCalendarAdapter.selectItem(position)
        // The presenter keeps the chosen item; the adapter only highlights its position.
        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * The base handler runs first, then every grid highlight is cleared, so no slot stays selected
     * after the staff choice changes.
     */
    override val onBookingStaffItemClick = { staffId: Int, position: Int ->
        super.onBookingStaffItemClick.invoke(staffId, position)
        bookingCalendarAdapter.unSelectAll()
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        // The recommended date's position in the date row is looked up, scrolled to smoothly, and
        // then selected.
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested before the base class handles the response, and the recommended
        // strip is filled from the same response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        // Same order for the suggested-calendar response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    /**
     * Layout holding this variant's grid, recommended-date strip and year label.
     */
    override fun getLayoutRes() = R.layout.fragment_booking_calendar_blueberry
}
