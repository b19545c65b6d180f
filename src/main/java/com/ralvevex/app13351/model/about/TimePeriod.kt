package com.ralvevex.app13351.model.about

/**
 * Opening hours of one day; start and end are milliseconds since midnight.
 */
data class TimePeriod(val start: Long, val end: Long)
