/*
 * Loads one event's details, toggles the user's attendance and shares the event. loadEventDetails
 * caches the event. onEventAttendClicked reads that cache to choose subscribe or unsubscribe. Each
 * success flips both flags in the cache, so the next click takes the other branch. Errors go
 * straight to the view's onRequestError.
 */
package com.ralvevex.app13351.fragment.events.details

import androidx.fragment.app.Fragment
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.tool.ShareMessageBuilder
import com.ralvevex.app13351.util.ShareHelper
import timber.log.Timber

class EventDetailsPresenter(private val view: EventDetailsContract.View,
                            private val menuController: MenuController) : EventDetailsContract.Presenter() {

    private val eventRepository = menuController.eventRepository
    /**
     * The last loaded event, with its subscription state kept up to date by attend clicks.
     */
    private var event: Event? = null
    private var shareHelper: ShareHelper? = null

    /**
     * The title comes from the menu configuration entry of type EVENTS.
     */
    override fun serverTitle(): String = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails, eventId = $eventId")
        eventRepository.getEventDetails(eventId, coroutineContext, {
            // Cached before the view is told, so an attend click right after the screen fills
            // already finds the event.
            event = it
            view.onLoadEventSuccess(it)
        }, view::onRequestError)
    }

    /**
     * Requests the opposite of the current subscription state. Does nothing before the event has
     * loaded.
     */
    override fun onEventAttendClicked() {
        val event = event ?: return
        if (event.isSubscribed) {
            eventRepository.unSubscribeEvent(event.id, coroutineContext, {
                onSubscriptionChanged(event)
                view.onUnSubscribeSuccess()
            }, view::onRequestError)
        } else {
            eventRepository.subscribeEvent(event.id, coroutineContext, {
                onSubscriptionChanged(event)
                view.onSubscribeSuccess()
            }, view::onRequestError)
        }
    }

    private fun onSubscriptionChanged(event: Event) {
        // Example: a subscribed event with isSubscribed=true and canSubscribe=false is stored as
        // isSubscribed=false and canSubscribe=true.
        this.event = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
    }

    override fun onPause() {
        // Cancels a pending share task when the screen pauses; does nothing if no share was
        // started.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        val shareString = ShareMessageBuilder.createShareEventMessage(fragment.context!!, menuController.appConfigStorage.appSettings.shareConfig, event)
        // Kept so onPause can cancel it; each new share replaces the previous helper.
        shareHelper = ShareHelper(fragment, shareString, null, null, menuController.appConfigStorage.appBrand)
        shareHelper!!.share()
    }
}
