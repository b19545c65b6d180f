/*
 * A page of events; isLast tells that no further page follows.
 */
package com.ralvevex.app13351.model.event

data class EventsResponseModel(val data: List<Event>, val isLast: Boolean)
