/*
 * Wraps calendar changes in a permission round trip. Each public request builds a new
 * PermissionHelper for read and write calendar access and starts the request. The fragment's
 * result is routed through onRequestCalendarPermissionsResult to that helper, which calls the
 * granted or the denied listener. Events are tied to a booking only by their description text, and
 * delete finds them by that same text.
 */
package com.ralvevex.app13351.util

import android.Manifest
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper
import java.util.TimeZone
import timber.log.Timber

/**
 * Copies a booking's services into the device calendar and removes them again when the booking is
 * declined. onFinished runs whether or not the calendar permission is granted; the fragment must
 * pass its permission results to onRequestCalendarPermissionsResult.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Replaced on every request and null before the first; results that arrive while it is null
     * are ignored.
     */
    private var permissionHelper: PermissionHelper? = null

    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) =
            withCalendarPermission(onFinished) { insert(appointment) }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) =
            withCalendarPermission(onFinished) { delete(appointment) }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * On grant, runs the action, logs any RuntimeException instead of throwing it, then calls
     * onFinished; on denial, only calls onFinished, so each answer ends in exactly one onFinished.
     */
    private fun withCalendarPermission(onFinished: () -> Unit, action: () -> Unit) {
        permissionHelper = PermissionHelper(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        try {
                            action()
                        } catch (e: RuntimeException) {
                            Timber.e(e, "calendar not changed")
                        }
                        onFinished()
                    }
                },
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() = onFinished()
                })
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    /**
     * The events of a booking are found again by this text in their description.
     */
    private fun eventTag(appointment: AppointmentModel) = fragment.getString(R.string.ID_WITH_NUMBER, appointment.bookingId)

    private fun insert(appointment: AppointmentModel) {
        val resolver = fragment.requireContext().contentResolver
        // Takes the first visible calendar the query returns; with no such calendar, or a null
        // cursor, the method returns without inserting.
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
                "${CalendarContract.Calendars.VISIBLE} = 1", null, null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null }
                ?: return
        // Inserts one event per booked service, each with its own start and end in epoch
        // milliseconds and the device's default time zone.
        appointment.appointmentServices.forEach { service ->
            resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, service.name)
                put(CalendarContract.Events.DESCRIPTION, eventTag(appointment))
                put(CalendarContract.Events.DTSTART, service.startDate.toDate().time)
                put(CalendarContract.Events.DTEND, service.endDate.toDate().time)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            })
        }
    }

    private fun delete(appointment: AppointmentModel) {
        // Deletes every event, in any calendar, whose description equals the booking's tag
        // exactly; an event whose description was edited is kept.
        fragment.requireContext().contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(eventTag(appointment)))
    }
}
