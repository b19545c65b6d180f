/*
 * Pairs the calendar screen's presenter with its view. The presenter takes a time in milliseconds
 * and loads calendar markers, the day's events or both, then reports back through the view's
 * callbacks.
 */
package com.ralvevex.app13351.fragment.events.calendar

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventCalendarItem
import com.ralvevex.app13351.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
    }

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        fun onLoadEventsSuccess(events: List<Event>)
        /**
         * Either argument may be null, so a view must handle a missing error id or message.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }
}
