package com.ralvevex.app13351.model.event

import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.serverattachment.ServerAttachment

import org.joda.time.LocalDateTime

/**
 * endDate is null for an event without a set end.
 */
data class Event(val id: Long,
                 val name: String,
                 val description: String?,
                 val image: String?,
                 val attachments: List<ServerAttachment>,
                 val startDate: LocalDateTime,
                 val endDate: LocalDateTime?,
                 val location: Location,
                 val canSubscribe: Boolean,
                 val isSubscribed: Boolean)
