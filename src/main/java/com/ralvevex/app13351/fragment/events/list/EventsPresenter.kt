/*
 * Runs paging and attend actions through the event repository, passing the presenter's coroutine
 * context and returning results to the view. The first page is requested with a null cursor. Later
 * pages use the id of the last event received. findLastItemId updates the cursor and the flags
 * after every successful page. isLoading and isLast together decide shouldLoadMore. Sharing keeps
 * its ShareHelper so that onPause can cancel its task.
 */
package com.ralvevex.app13351.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventsResponseModel
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.tool.ShareMessageBuilder
import com.ralvevex.app13351.util.ShareHelper

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View,
                      private val menuController: MenuController) : EventsContract.Presenter() {

    private val eventRepository = menuController.eventRepository
    /**
     * Paging cursor; stays null until a non-empty page arrives.
     */
    private var lastEventId: Long? = null
    private var isLast: Boolean = false
    /**
     * Set before each request and cleared on both success and error, so a failed load does not
     * block later paging.
     */
    private var isLoading: Boolean = false
    private var shareHelper: ShareHelper? = null

    override fun serverTitle(): String? = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // A null cursor asks for the first page. The error callback clears isLoading itself
        // because findLastItemId only runs on success.
        eventRepository.getEvents(null, coroutineContext, { eventsResponseModel ->
            findLastItemId(eventsResponseModel)
            view.onGetEventsSuccess(eventsResponseModel)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        // Sends the previous cursor; if no page had items yet it is still null, the same as a
        // first-page request.
        eventRepository.getEvents(lastEventId, coroutineContext, { eventsResponseModel ->
            findLastItemId(eventsResponseModel)
            view.onLoadMoreEventsSuccess(eventsResponseModel)
        }, { errorId, errorMsg ->
            isLoading = false
            view.onRequestError(errorId, errorMsg)
        })
    }

    private fun findLastItemId(eventsResponseModel: EventsResponseModel) {
        isLoading = false
        isLast = eventsResponseModel.isLast
        // A page ending with an event of id 42 sets the cursor to 42; an empty page keeps the
        // previous cursor.
        eventsResponseModel.data.takeIf { it.isNotEmpty() }?.run {
            lastEventId = this[size - 1].id
        }
    }

    /**
     * With isLast false and isLoading false this gives true; either flag set gives false.
     */
    override fun shouldLoadMore(): Boolean = !isLast && !isLoading

    private fun subscribeEvent(eventId: Long) {
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            // On success the view gets only the event id; failures go straight to onRequestError.
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            view.updateEvent(eventId)
        }, view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) subscribeEvent(eventId) else unSubscribeEvent(eventId)
    }

    override fun onPause() {
        // Does nothing if nothing has been shared yet.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // fragment.context!! throws if the fragment is not attached.
        val shareString = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        // Replaces any earlier helper, so onPause can cancel only the latest share task.
        shareHelper = ShareHelper(fragment, shareString, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
