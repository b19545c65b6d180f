/*
 * Exposes EventApi calls in two styles. Most methods take a CoroutineContext and success and
 * failure callbacks, and hand the API result to runAsync or runWithoutResultAsync together with
 * the shared tokenErrorHandler. The date and calendar lookups also have overloads that return the
 * API's Deferred directly, which skip both the callbacks and tokenErrorHandler.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.EventApi
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventCalendarItem
import com.ralvevex.app13351.model.event.EventsResponseModel
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

class EventRepository(
        private val eventApi: EventApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * eventId is nullable and is forwarded to getEvents without a default, so a null here reaches
     * EventApi as null.
     */
    fun getEvents(eventId: Long?,
                  coroutineContext: CoroutineContext,
                  onSuccess: (EventsResponseModel) -> Unit,
                  onFailed: (Int, String) -> Unit) {
        eventApi.getEvents(eventId).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Subscribe and unsubscribe report only completion: onSuccess has no parameters, so any local
     * subscription state has to be updated by the caller.
     */
    fun subscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        eventApi.subscribeEvent(eventId).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        eventApi.unSubscribeEvent(eventId).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (Event) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        eventApi.getEventDetails(eventId).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Returns EventApi's Deferred without awaiting it and without tokenErrorHandler, so the caller
     * picks where to await and must catch any exception that await rethrows.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    /**
     * Same request as the Deferred overload above, but the result and any error go through
     * runAsync, including tokenErrorHandler.
     */
    fun getEventByDate(timeInMillis: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (List<Event>) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        eventApi.getEventsByDate(timeInMillis).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Like getEventByDate, this overload leaves awaiting and error handling to the caller; the
     * callback overload below adds tokenErrorHandler.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(timeInMillis: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (List<EventCalendarItem>) -> Unit,
                        onFailed: (Int, String) -> Unit) {
        eventApi.getEventsCalendar(timeInMillis).runAsync(coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }
}
