/*
 * Links the event details screen to its presenter. The presenter loads an event, toggles
 * attendance, shares the event and supplies a title. It reports back through the view's callbacks
 * for a loaded event, a subscribe or unsubscribe result, or an error, and the view also handles
 * pull-to-refresh.
 */
package com.ralvevex.app13351.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.event.Event

interface EventDetailsContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onLoadEventSuccess(event: Event)
        fun onSubscribeSuccess()
        fun onUnSubscribeSuccess()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventDetails(eventId: Long)
        abstract fun onEventAttendClicked()
        abstract fun shareEvent(fragment: Fragment, event: Event)
        abstract fun serverTitle(): String
        abstract fun onPause()
    }
}
