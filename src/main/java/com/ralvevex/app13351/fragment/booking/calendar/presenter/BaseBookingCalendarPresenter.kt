/*
 * Builds booking-calendar data for the view. It first loads the appointment for a service, then
 * runs a recommended-dates request and a one-month calendar request together and stores the
 * combined model. When there are no additional service ids it takes the default path, using staff
 * sessions; otherwise it takes the suggested path, using combinations of services. Both paths end
 * as sorted CalendarItem slots. The lateinit calendars are set only in the success callbacks, so
 * the slot builders that read them must run after a successful load. Subclasses supply pagination
 * for both paths.
 */
package com.ralvevex.app13351.fragment.booking.calendar.presenter

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.AppConfigStorage
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.network.repository.BookingRepository
import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.model.booking.Appointment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.model.booking.Staff
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13351.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13351.model.booking.single.DefaultCalendar
import com.ralvevex.app13351.model.booking.single.FullCalendar
import com.ralvevex.app13351.model.booking.single.Session
import com.ralvevex.app13351.model.booking.suggested.Combination
import com.ralvevex.app13351.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {

    /**
     * Set only in the default success callback; reading it earlier, for example through
     * getDefaultFreeTimeSet, throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    private var selectedCalendarItem: CalendarItem? = null

    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * Starts as NO_SELECTED_STAFF_ID, which applyFilterCondition treats as "any staff".
     */
    private var selectedStaffId = NO_SELECTED_STAFF_ID

    override fun requestCalendar() {
        Timber.d("requestCalendar")
        // An empty list means a single-service booking. Any extra ids switch to the suggested
        // calendar, whose items can span several services.
        if(additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> {
        return bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)
    }

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun setSelectedStaffId(staffId: Int) {
        this.selectedStaffId = staffId
    }

    override fun getSelectedStaffId(): Int {
        return this.selectedStaffId
    }

    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        this.selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem(): CalendarItem? {
        return this.selectedCalendarItem
    }

    companion object {
        const val NO_SELECTED_STAFF_ID = -1
    }

    /**
     * Accepts a session only if its end is not before its start and, when a staff member is
     * selected, only if the session's staff matches. Example: with staff 5 selected, a valid
     * session for staff 7 returns false; with no selection, it returns true.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        if(getSelectedStaffId() == NO_SELECTED_STAFF_ID) {
            // getDefaultFreeTimeSet has already moved the end back by the service duration, so
            // this check rejects sessions too short to hold the service.
            if(endTime.isAfter(startTime) || endTime.isEqual(startTime)) {
                return true
            }
        } else if(endTime.isAfter(startTime) || endTime.isEqual(startTime)) {
            if(staffId == getSelectedStaffId()) {
                return true
            }
        }

        return false
    }

    /**
     * Looks only at the first time of each item; an item with an empty times list makes first()
     * throw NoSuchElementException.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        for(item in items) {
            if(item.times.first().isEqual(time)) {
                return true
            }
        }

        return false
    }

    /**
     * Compares time of day only, so an item on any date at the same clock time counts as a match.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        for(item in items) {
            if(item.times.first().toLocalTime().isEqual(time)) {
                return true
            }
        }

        return false
    }

    /**
     * Compares the calendar date and ignores the time of day.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return first.year == second.year
                && first.monthOfYear == second.monthOfYear
                && first.dayOfMonth == second.dayOfMonth
    }

//Default
    
    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    /**
     * The appointment is needed first because its group flag goes into both follow-up requests.
     */
    private fun requestDefaultFullCalendar() {
        bookingRepository.getAppointment(serviceId,
                coroutineContext,
                { createDefaultCalendarRequest(it) },
                view::onRequestError)
    }

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        // The window runs from now to one month ahead. Each now() call is separate, so the start
        // values can differ by a few milliseconds.
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        // Both deferred requests are passed together. The success lambda receives a pair with the
        // recommended dates first and the calendar second, and view::onRequestError is given as
        // the error callback.
        zip(coroutineContext,
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getDefaultCalendarRequest(calendarRequestModel),
                {
                    // The field is assigned before the view is notified, so view code that calls
                    // back into the slot builders finds it set.
                    fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
                    view.onRequestDefaultFullCalendarSuccess(fullCalendar)
                },
                view::onRequestError)
    }

    private fun createFullCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>,
            calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * Moves each session's end back by the service duration so the last slot can still fit the
     * service. Example: a 10:00–12:00 session with a 30-minute service ends at 11:30; with a
     * 15-minute bookingInterval it yields seven slots from 10:00 to 11:30. Slots from different
     * staff at the same time are all kept, then sorted by start.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = this.fullCalendar.appointment.serviceDuration
        val freeTimeList: List<CalendarItem> = sessions.map {
            val subtractTime = it.endTime.minusMinutes(serviceDuration)
            it.copy(endTime = subtractTime)
        }.filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
            .flatMap { fillDefaultFreeTimeListBySession(it) }
            .sortedBy { it.times.first() }
        
        return freeTimeList
    }

    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val duration = appConfigStorage.bookingConfig.bookingInterval
        val freeTimeList = ArrayList<CalendarItem>()
        var freeCalendarItemTime = session.startTime
        // The end is inclusive, so a slot starting exactly at the shifted end is still offered.
        // The loop advances only if bookingInterval is positive.
        while (freeCalendarItemTime <= session.endTime) {
            // Each default slot holds a single staff member, service and time, and is marked true.
            freeTimeList.add(CalendarItem(listOf(session.staff),
                    listOf(session.service),
                    listOf(freeCalendarItemTime),
                    true))
            freeCalendarItemTime = freeCalendarItemTime.plusMinutes(duration)
        }

        return freeTimeList
    }

//Suggestion    

    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(serviceId,
                coroutineContext,
                { createSuggestionCalendarRequest(it) },
                view::onRequestError)
    }

    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        zip(coroutineContext,
                getRecommendedDatesRequest(suggestedDatesRequestModel),
                getSuggestedCalendarRequest(calendarRequestModel),
                {
                    // As on the default path, the model is stored before the view callback runs.
                    fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
                    view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
                },
                view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment,
            recommendedDates: List<RecommendedDate>, suggestedCalendar: SuggestedCalendar): FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, suggestedCalendar)
    }

    /**
     * distinctBy keeps the first item for each start time in the order of the combination list, so
     * when two combinations start together only the earlier one survives. The remaining items are
     * then sorted.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        val freeTimeList: List<CalendarItem> = combinations
            .flatMap { fillSuggestedFreeTimeListByCombination(it) }
            .distinctBy { it.times.first() }
            .sortedBy { it.times.first() }
        return freeTimeList
    }

    /**
     * Produces one item whose three lists line up by index: the main staff, service and start come
     * first, followed by each nested combination in order.
     */
    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val freeTimeList = ArrayList<CalendarItem>()
        if(!isFreeDateTimeExists(freeTimeList, combination.startTime)) {
            val staffList = ArrayList<Staff>()
            val serviceList = ArrayList<BookingService>()
            val timeList = ArrayList<LocalDateTime>()
            staffList.add(combination.staff)
            serviceList.add(combination.service)
            timeList.add(combination.startTime)

            for (item in combination.combinations) {
                staffList.add(item.staff)
                serviceList.add(item.service)
                timeList.add(item.startTime)
            }

            freeTimeList.add(CalendarItem(staffList,
                    serviceList,
                    timeList,
                    true))
        }

        return freeTimeList
    }

    /**
     * Called from requestPaginationCalendar when additionalServiceIds is empty.
     */
    abstract fun requestDefaultPaginationCalendar()

    /**
     * Called from requestPaginationCalendar when there are additional service ids.
     */
    abstract fun requestSuggestedPaginationCalendar()
}
