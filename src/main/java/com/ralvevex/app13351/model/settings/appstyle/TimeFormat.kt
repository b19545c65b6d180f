/*
 * Turns Joda LocalTime and LocalDateTime values into text, in a 24-hour or a 12-hour pattern.
 */
package com.ralvevex.app13351.model.settings.appstyle

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * How the app shows times: 24-hour ("14:30") or 12-hour ("02:30 PM").
 */
data class TimeFormat(val isTwentyFourHours: Boolean) {

    /**
     * Built again on every read. HH gives hours 00 to 23, while hh gives 01 to 12, and a adds AM
     * or PM.
     */
    val formatter: DateTimeFormatter
        get() = DateTimeFormat.forPattern(if (isTwentyFourHours) "HH:mm" else "hh:mm a")

    fun format(time: LocalTime): String = formatter.print(time)

    fun format(dateTime: LocalDateTime): String = formatter.print(dateTime)
}
