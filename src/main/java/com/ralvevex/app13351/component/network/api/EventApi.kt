/*
 * Declares Retrofit endpoints for events: events by month day or by date from a millisecond
 * timestamp, a list from an optional event id, and one event's details. Subscribing and
 * unsubscribing are also done through GET requests.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventCalendarItem
import com.ralvevex.app13351.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    /**
     * timeInMillis is sent unchanged as the dateStamp query value.
     */
    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    /**
     * A null eventId leaves appEventId out of the query.
     */
    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>
}
