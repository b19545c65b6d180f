package com.ralvevex.app13351.util

import android.content.Context
import android.text.format.DateUtils
import com.ralvevex.app13351.R
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

/**
 * Dates as the screens show them, in the device's language and time zone. Times given as Long are
 * epoch milliseconds.
 */
private fun format(pattern: String, date: LocalDateTime): String = DateTimeFormat.forPattern(pattern).print(date)

private fun format(pattern: String, millis: Long): String = DateTimeFormat.forPattern(pattern).print(millis)

/**
 * The start of the day the moment falls on, so messages of one day share the same key.
 */
fun getDate(millis: Long): Date = LocalDate(millis).toDate()

fun getDefaultDate(date: LocalDateTime): String = format("MMM d, yyyy", date)

@JvmName("defaultDateOf")
fun LocalDateTime.getDefaultDate(): String = getDefaultDate(this)

fun LocalDateTime.getDefaultDateWithDefaultLocale(): String =
        DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(this)

fun LocalDateTime.getDefaultDayMonth(): String = format("d MMM", this)

fun getDefaultTime(millis: Long): String = format("HH:mm", millis)

@JvmName("defaultTimeOf")
fun Long.getDefaultTime(): String = getDefaultTime(this)

fun getDotDate(date: LocalDateTime): String = format("dd.MM.yyyy", date)

fun LocalDateTime.getSpaceDate(): String = format("d MMMM yyyy", this)

fun getSpaceDayMonth(date: LocalDateTime): String = format("d MMMM", date)

fun getFullSpaceDateTime(millis: Long): String = format("d MMMM yyyy HH:mm", millis)

fun getMonthDay(date: LocalDateTime): String = format("MMM d", date)

fun getTimeWeek(date: LocalDateTime): String = format("HH:mm, EEEE", date)

fun getWeekDate(date: LocalDateTime): String = format("EEEE, d MMM", date)

fun getBookingComfirmServiceDate(date: LocalDateTime): String = format("EEEE, d MMMM", date)

fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String =
        format("HH:mm", startDate) + " - " + format("HH:mm", endDate)

/**
 * For example "5 minutes ago" or "Yesterday".
 */
fun getRelativeTime(date: LocalDateTime): String = DateUtils.getRelativeTimeSpanString(
        date.toDate().time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/**
 * A duration in minutes followed by the MIN unit text.
 */
fun getBookingServiceDuration(context: Context, duration: Int): String = "$duration${context.getString(R.string.MIN)}"

@JvmName("bookingServiceDurationOf")
fun Context.getBookingServiceDuration(duration: Int): String = getBookingServiceDuration(this, duration)

fun msToHours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)
