/*
 * Defines the two sides of the events list screen. The abstract presenter loads pages, handles
 * attend taps and sharing, and supplies the title. The view receives results and errors. The view
 * also serves as the swipe-to-refresh listener and as every adapter click listener, so one object
 * can be handed to the adapter for all of them.
 */
package com.ralvevex.app13351.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventsResponseModel
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter : BasePresenter() {
        abstract fun loadEvents()
        abstract fun loadMoreEvents()
        /**
         * isSubscribe picks between subscribing to and unsubscribing from the event.
         */
        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)
        abstract fun serverTitle(): String?
        abstract fun shareEvent(fragment: Fragment, event: Event)
        /**
         * Tells whether another page may be requested now.
         */
        abstract fun shouldLoadMore(): Boolean
        abstract fun onPause()
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, BaseEventAdapter.OnEventItemClickListener, BaseEventAdapter.OnEventShareItemClickListener,
        BaseEventAdapter.OnEventAttendItemClickListener, BaseEventAdapter.OnEventLocationClickListener, OnDrawerOptionEnabled {
        /**
         * Receives the first page; onLoadMoreEventsSuccess receives each later page.
         */
        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)
        /**
         * Either argument may be null.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        /**
         * Receives the id of an event whose subscribe or unsubscribe call succeeded.
         */
        fun updateEvent(eventId: Long)
    }
}
