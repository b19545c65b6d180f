/*
 * Drives a booking calendar screen that pages by month. It keeps a selected month and a selected
 * day index. For the selected month it loads a calendar page together with recommended dates,
 * writes the result into the inherited fullCalendar or fullSuggestedCalendar state, and then
 * pushes the month's dates and one day's free times to the view. An empty additionalServiceIds
 * selects the default single-calendar path; any additional ids select the suggested path. Arrow
 * clicks move selectedMonth and then call requestPaginationCalendar, and setSelectedDatePosition
 * should run before onBookingDateClicked so the free times come from the chosen day.
 */
package com.ralvevex.app13351.fragment.booking.calendar.presenter

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.model.booking.Appointment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13351.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13351.model.booking.single.DefaultCalendar
import com.ralvevex.app13351.model.booking.single.DefaultCalendarDay
import com.ralvevex.app13351.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app13351.model.booking.single.FullCalendar
import com.ralvevex.app13351.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendarDay
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app13351.util.extension.zip
import kotlinx.coroutines.Deferred
import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(
        private val view: BookingCalendarContract.SubstanceView,
        menuController: MenuController,
        serviceId: Int,
        private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the days list of whichever calendar is active; both free-time fetchers read it
     * directly.
     */
    private var selectedDatePosition: Int = 0
    /**
     * Starts as the current date-time rather than the 1st, so the current month's page begins
     * today, while later months begin on day 1.
     */
    private var selectedMonth: LocalDateTime = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        // Always reports today's month name, not selectedMonth; Joda's asText uses the default
        // locale.
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        if (fullCalendar.calendar.days.isNotEmpty()) {
            val calendarItems = getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions)
            // Keep only one item per start time
            val seen = HashSet<LocalDateTime>()
            // HashSet.add returns false for a start time already seen, so the earliest item in
            // list order wins; items starting 10:00, 10:00 and 11:00 leave two.
            val freeTimes = calendarItems.filter { seen.add(it.times.first()) }
            view.setFreeTimes(freeTimes)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isNotEmpty()) {
            val day = fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition]
            // Unlike the default path, suggested combinations are passed on without removing
            // duplicate start times.
            val calendarItems = getSuggestedTimeSet(day.combinations)
            view.setFreeTimes(calendarItems)
        }
    }

    override fun fetchDates() {
        // The same emptiness test as in onBookingDateClicked decides which stored calendar
        // supplies the dates.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map {defaultDay -> defaultDay.date})
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map {suggestedCalendar -> suggestedCalendar.date})
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        // Not range-checked here; the fetchers index the days list with this value.
        selectedDatePosition = position
    }

    /**
     * Both fetchers do nothing when the active calendar has no days.
     */
    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Navigation never goes back past the current month
        if (selectedMonth.monthOfYear != LocalDateTime.now().monthOfYear
                || selectedMonth.year != LocalDateTime.now().year) {

            // Example: with today on February 14 and selectedMonth on March 1, this gives February
            // 1, which matches the current month, so selectedMonth resets to now and the page
            // starts on the 14th.
            selectedMonth = selectedMonth.minusMonths(1)

            if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear &&
                    selectedMonth.year == LocalDateTime.now().year) {

                selectedMonth = LocalDateTime.now()
            }

            view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
            requestPaginationCalendar()
        }
    }

    override fun onArrowRightClicked() {
        // Snapping to day 1 keeps forward months at their start; for example, January 31 plus one
        // month is February 28, and this turns it into February 1.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val suggestedModel = SuggestedDatesRequestModel(
                serviceIds = additionalServiceIds,
                month = selectedMonth,
                isGroupAppointment = appointment.isGroupAppointment
        )
        // The range runs from selectedMonth to the same day one month later, for example February
        // 14 to March 14 when paging from today.
        val calendarModel = CalendarRequestModel(
                monthStart = selectedMonth,
                monthEnd = selectedMonth.plusMonths(1),
                additionalServiceIds = additionalServiceIds,
                isGroupAppointment = appointment.isGroupAppointment
        )

        // The success lambda receives both results destructured as a pair, and errors are handed
        // to view.onRequestError.
        zip(
                coroutineContext,
                getRecommendedDatesRequest(suggestedModel),
                getDefaultCalendarRequest(calendarModel),
                {(recommendedDates, calendar) ->
                    onDefaultCalendarPageLoaded(recommendedDates, calendar)
                },
                view::onRequestError
        )
    }

    private fun onDefaultCalendarPageLoaded(recommendedDates: List<RecommendedDate>,
                                                     calendar: DefaultCalendar) {
        val model = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // copy keeps the stored appointment and replaces only the recommended dates and the
        // calendar; fetchDates and fetchDefaultFreeTimes read fullCalendar, so they must run after
        // this assignment.
        fullCalendar = fullCalendar.copy(
                recommendedDates = model.recommendedDates,
                calendar = model.defaultCalendar
        )
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    /**
     * Builds the same request models as the default path but fetches a SuggestedCalendar.
     */
    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val suggestedModel = SuggestedDatesRequestModel(
                serviceIds = additionalServiceIds,
                month = selectedMonth,
                isGroupAppointment = appointment.isGroupAppointment
        )
        val calendarModel = CalendarRequestModel(
                monthStart = selectedMonth,
                monthEnd = selectedMonth.plusMonths(1),
                additionalServiceIds = additionalServiceIds,
                isGroupAppointment = appointment.isGroupAppointment
        )

        zip(
                coroutineContext,
                getRecommendedDatesRequest(suggestedModel),
                getSuggestedCalendarRequest(calendarModel),
                {(recommendedDates, calendar) ->
                    onSuggestedCalendarPageLoaded(recommendedDates, calendar)
                },
                view::onRequestError
        )
    }

    private fun onSuggestedCalendarPageLoaded(recommendedDates: List<RecommendedDate>,
                                                       calendar: SuggestedCalendar) {
        val model = SuggestedCalendarPaginationModel(recommendedDates, calendar)
        // Replaces only the recommended dates and the suggested calendar before the view is
        // refreshed from fullSuggestedCalendar.
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
                recommendedDates = model.recommendedDates,
                suggestedCalendar = model.suggestedCalendar
        )
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
