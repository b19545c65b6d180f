package com.ralvevex.app13351.fragment.booking.calendar.presenter

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13351.model.booking.single.DefaultCalendarDay
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendarDay
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Drives the Blueberry grid: one column per date and one row per time, each cell free or busy.
 * Scrolling past the last date appends the next month.
 */
class BlueberryBookingCalendarPresenter(
        private val view: BookingCalendarContract.BlueberryView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    // Row times of the grid, taken from the free slots of the first load
    private var times: List<LocalTime> = emptyList()
    // End of the loaded range; the next page starts here
    private var loadedUntil: LocalDateTime = LocalDateTime.now()
    private var isPaginationLoading = false
    // Set by a new full calendar, so its first items scroll the grid back to the start
    private var isNewCalendar = false

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        val freeItems = if (additionalServiceIds.isEmpty()) {
            fullCalendar.calendar.days.flatMap { getDefaultFreeTimeSet(it.sessions) }
        } else {
            fullSuggestedCalendar.suggestedCalendar.days.flatMap { getSuggestedTimeSet(it.combinations) }
        }
        times = freeItems.map { it.times.first().toLocalTime() }.distinct().sorted()
        // The grid needs at least one row, so with no free slot at all nothing is drawn.
        if (times.isNotEmpty()) {
            view.setTimes(times)
        }
    }

    override fun fetchDates() {
        // A full calendar covers now to one month ahead, as requested by the base presenter.
        loadedUntil = LocalDateTime.now().plusMonths(1)
        isNewCalendar = true
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        setItems(fullCalendar.calendar.days.flatMap { defaultDayItems(it) })
    }

    override fun fetchSuggestedFreeTimes() {
        setItems(fullSuggestedCalendar.suggestedCalendar.days.flatMap { suggestedDayItems(it) })
    }

    private fun setItems(items: List<CalendarItem>) {
        if (times.isEmpty()) return
        if (isNewCalendar) {
            isNewCalendar = false
            view.setCalendarItems(items)
        } else {
            // A staff change keeps the grid where the user scrolled it.
            view.setCalendarItemsWithoutScroll(items)
        }
    }

    private fun defaultDayItems(day: DefaultCalendarDay) = dayItems(day.date, getDefaultFreeTimeSet(day.sessions))

    private fun suggestedDayItems(day: SuggestedCalendarDay) = dayItems(day.date, getSuggestedTimeSet(day.combinations))

    /**
     * One cell per row time: the first free item starting then, or a busy cell.
     */
    private fun dayItems(date: LocalDateTime, freeItems: List<CalendarItem>): List<CalendarItem> = times.map { time ->
        val dateTime = date.withTime(time.hourOfDay, time.minuteOfHour, time.secondOfMinute, 0)
        freeItems.firstOrNull { isDaysEquals(it.times.first(), dateTime) && it.times.first().toLocalTime().isEqual(time) }
                ?: CalendarItem(emptyList(), emptyList(), listOf(dateTime), false)
    }

    override fun requestDefaultPaginationCalendar() {
        if (isPaginationLoading) return
        isPaginationLoading = true
        val monthStart = loadedUntil
        val requestModel = CalendarRequestModel(monthStart, monthStart.plusMonths(1), additionalServiceIds,
                fullCalendar.appointment.isGroupAppointment)
        bookingRepository.getCalendar(serviceId, requestModel, coroutineContext, { calendar ->
            isPaginationLoading = false
            loadedUntil = monthStart.plusMonths(1)
            // A day on the border of two ranges may come back twice.
            val days = fullCalendar.calendar.days
            val newDays = calendar.days.filter { day -> days.none { isDaysEquals(it.date, day.date) } }
            fullCalendar = fullCalendar.copy(calendar = fullCalendar.calendar.copy(days = days + newDays))
            view.addMonthDates(newDays.map { it.date }.toMutableList())
            if (times.isNotEmpty()) {
                view.addCalendarItems(newDays.flatMap { defaultDayItems(it) })
            }
        }, { errorId, errorMsg ->
            isPaginationLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    override fun requestSuggestedPaginationCalendar() {
        if (isPaginationLoading) return
        isPaginationLoading = true
        val monthStart = loadedUntil
        val requestModel = CalendarRequestModel(monthStart, monthStart.plusMonths(1), additionalServiceIds,
                fullSuggestedCalendar.appointment.isGroupAppointment)
        bookingRepository.getSuggestedCalendar(serviceId, requestModel, coroutineContext, { calendar ->
            isPaginationLoading = false
            loadedUntil = monthStart.plusMonths(1)
            val days = fullSuggestedCalendar.suggestedCalendar.days
            val newDays = calendar.days.filter { day -> days.none { isDaysEquals(it.date, day.date) } }
            fullSuggestedCalendar = fullSuggestedCalendar.copy(
                    suggestedCalendar = fullSuggestedCalendar.suggestedCalendar.copy(days = days + newDays))
            view.addMonthDates(newDays.map { it.date }.toMutableList())
            if (times.isNotEmpty()) {
                view.addCalendarItems(newDays.flatMap { suggestedDayItems(it) })
            }
        }, { errorId, errorMsg ->
            isPaginationLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }
}
