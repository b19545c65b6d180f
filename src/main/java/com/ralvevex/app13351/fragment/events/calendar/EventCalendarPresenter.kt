/*
 * Loads calendar data from the event repository and forwards the results to the view, keeping only
 * calendar items whose isEventsExists flag is set. Each load runs in the presenter's
 * coroutineContext and sends failures to onLoadEventsError.
 */
package com.ralvevex.app13351.fragment.events.calendar

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View,
                             menuController: MenuController): EventCalendarContract.Presenter() {

    private val eventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // Both requests are combined with zip; on success the first result feeds the calendar
        // markers and the second the day's event list, in that order.
        zip(coroutineContext,
            eventRepository.getEventsCalendar(timeInMillis),
            eventRepository.getEventByDate(timeInMillis),
            { response ->
                view.onLoadEventsCalendarSuccess(response.first.filter { it.isEventsExists })
                view.onLoadEventsSuccess(response.second)
            },
            view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(
                timeInMillis,
                coroutineContext,
                onSuccess = { events -> view.onLoadEventsCalendarSuccess(events.filter { it.isEventsExists }) },
                onFailed = view::onLoadEventsError
        )
    }

    /**
     * Events arrive unfiltered, unlike calendar items.
     */
    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(
                timeInMillis,
                coroutineContext,
                onSuccess = view::onLoadEventsSuccess,
                onFailed = view::onLoadEventsError
        )
    }
}
