/*
 * Exercises appointment booking and the customer's appointment list through the UI, then checks
 * the results on the server through Ui.rest. A test signs in with start and walks the drawer,
 * category and service screens into the calendar. It taps a slot cell located by slot's grid
 * arithmetic and confirms on the confirmation screen. appointments reads the customer's bookings
 * back as JSON. Dates are computed from today, so every picked day lies in the future whenever the
 * test runs.
 */
package com.ralvevex.app13351.jobs

import android.Manifest
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13351.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app13351.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app13351.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app13351.fragment.shop.WebPaymentFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** J33-J34: booking an appointment and the customer's appointments, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    @Test
    fun bookingFromTheDrawerInCashIsStoredOnTheServer() {
        // A cash booking for tomorrow at 08:00 returns to the news feed with a confirmation toast.
        // The server record must hold that local date-time, the BOOKED status and the staff member
        // assigned when the confirmation showed "Any".
        val menu = start()
        val tomorrow = LocalDate.now().plusDays(1)
        openCalendar(menu, "Spa and yoga", "Massage")
        pick(menu, tomorrow, "08:00")
        assertTrue(Ui.shownTexts(Ui.screen(menu).requireView()).containsAll(listOf("Massage, 60 min", "08:00 - 09:00", "60 min / $55.00", "Any")))
        Ui.view<View>(menu, R.id.confirm_button_booking).performClick()
        Ui.await<BaseNewsFeedFragment>(menu)
        assertEquals("Your booking is confirmed", latestToast())
        // Takes the first entry of the customer's list as the new booking.
        val booked = appointments()[0]
        assertEquals("${tomorrow}T08:00:00", booked["booking_date"].asString)
        assertEquals("BOOKED", booked["status"].asString)
        assertEquals("Rina", booked["appointment_staffs"].asJsonArray[0].asJsonObject["name"].asString)
    }

    @Test
    fun anAdditionalServiceIsBookedRightAfterTheMainOne() {
        // TemporalAdjusters.next is strictly after today, so the date is always a future Monday;
        // run on a Monday, it picks the one a week later.
        val menu = start()
        val monday = LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY))
        openDrawerItem(menu, "Book a visit")
        Ui.row(Ui.list(menu, R.id.booking_category_recycler), "Barber").performClick()
        Ui.await<BaseBookingServicesFragment>(menu)
        val services = Ui.list(menu, R.id.booking_service_list)
        Ui.row(services, "Haircut").performClick()
        // The add-on is picked in the nested list inside the expanded service row, and the Next
        // button of that same row continues.
        Ui.row(Ui.row(services, "Haircut").findViewById(R.id.recycler_additional_services), "Beard trim").performClick()
        Ui.row(services, "Haircut").findViewById<View>(R.id.next_button).performClick()
        awaitCalendar(menu)
        assertFalse(Ui.view<View>(menu, R.id.recycler_staff).isShown)
        pick(menu, monday, "09:00")
        // The add-on starts when the main service ends: a 30-minute service at 09:00 puts the
        // 15-minute add-on at 09:30, for a total of 45 minutes.
        assertTrue(Ui.shownTexts(Ui.screen(menu).requireView()).containsAll(listOf("Haircut, 30 min", "09:00 - 09:30", "Beard trim, 15 min", "09:30 - 09:45", "45 min / $35.00")))
        Ui.view<View>(menu, R.id.confirm_button_booking).performClick()
        Ui.await<BaseNewsFeedFragment>(menu)
        assertEquals(listOf("Haircut" to "${monday}T09:00:00", "Beard trim" to "${monday}T09:30:00"),
            appointments()[0]["appointment_services"].asJsonArray.map { it.asJsonObject["name"].asString to it.asJsonObject["start_date"].asString })
    }

    @Test
    fun cardBookingGoesToThePaymentPageWhichAnswersUnpaid() {
        // Choosing card reveals the payment types. Confirming opens a panel offering the full
        // price or a deposit. After the deposit is chosen, the payment page's outcome reported by
        // Ui.browse is "fail", which keeps the app on that page with no confirmation toast.
        val menu = start()
        openCalendar(menu, "Spa and yoga", "Massage")
        pick(menu, LocalDate.now().plusDays(2), "09:00")
        assertFalse(Ui.view<View>(menu, R.id.recycler_payment_types).isShown)
        Ui.view<View>(menu, R.id.credit_card).performClick()
        // Used only to wait until the payment types list a row with that label.
        Ui.row(Ui.view(menu, R.id.recycler_payment_types), "PayPal")
        Ui.view<View>(menu, R.id.confirm_button_booking).performClick()
        var panel: DialogFragment? = null
        // The panel is a child dialog of the confirm screen, captured inside the wait and ready
        // once its view exists.
        waitFor("payment panel") { panel = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); panel?.view != null }
        assertEquals(listOf("Pay the full price: $55.00", "Pay a deposit: $15.00"), listOf(R.id.full_payment, R.id.deposit_payment).map { panel!!.requireView().findViewById<android.widget.TextView>(it).text.toString() })
        panel!!.requireView().findViewById<View>(R.id.deposit_payment).performClick()
        panel!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        val web = Ui.await<WebPaymentFragment>(menu).requireView().findViewById<WebView>(R.id.webView)
        assertEquals("fail", Ui.browse(web))
        assertTrue(Ui.screen(menu) is WebPaymentFragment)
        assertFalse(latestToast() == "Your booking is confirmed")
    }

    @Test
    fun aTakenSlotIsRefusedAndNotOfferedAgain() {
        // Another account books the same slot through the API between the pick and the confirm.
        // The app's confirmation is therefore refused with the generic error, it stays on the
        // confirm screen, and no Massage booking is stored.
        val menu = start()
        val day = LocalDate.now().plusDays(1)
        openCalendar(menu, "Spa and yoga", "Massage")
        pick(menu, day, "08:00")
        Ui.rest("POST", "v2/bookings/CreateBookingsWithInfo", """{"appointment_type":"Individual","payment_info":{"payment_type":"CASH","currency_id":1,"is_full":true},
            "services":[{"service_id":4,"time":"${day}T08:00:00"}]}""", "tom.cohen@example.com", "tom12345")
        Ui.view<View>(menu, R.id.confirm_button_booking).performClick()
        waitFor("refusal") { latestToast() != null }
        assertEquals("An internal server error occurred", latestToast())
        assertTrue(Ui.screen(menu) is BaseBookingConfirmFragment)
        assertTrue(appointments().none { it["appointment_services"].asJsonArray[0].asJsonObject["name"].asString == "Massage" })

        // Going back reloads the calendar. 08:30 falls inside the taken 08:00-09:00 hour, so Next
        // answers "Select a date", while 09:00 can still be picked.
        Ui.back(menu)
        // Cleared so the next toast check cannot match the earlier refusal.
        ShadowToast.reset()
        awaitCalendar(menu)
        slot(menu, day, "08:30").performClick()
        Ui.view<View>(menu, R.id.next_button).performClick()
        assertEquals("Select a date", latestToast())
        pick(menu, day, "09:00")
        assertTrue(Ui.shownTexts(Ui.screen(menu).requireView()).contains("09:00 - 10:00"))
    }

    @Test
    fun myAppointmentsListTheBookingWhoseDetailsDeclineItOnTheServer() {
        // Opening the booking's details and confirming the decline dialog must cancel the booking
        // on the server.
        val menu = start()
        Ui.row(openAppointments(menu), "Decline").performClick()
        Ui.await<BaseMyAppointmentInfoFragment>(menu)
        waitFor("details") { Ui.shownTexts(Ui.screen(menu).requireView()).containsAll(listOf("Haircut, 30 min", "10:00 - 10:30", "Eli")) }
        Ui.view<View>(menu, R.id.decline_booking_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        waitFor("declined") { latestToast() == "The appointment was declined" }
        assertEquals("CANCELED", appointments()[0]["status"].asString)
    }

    @Test
    fun declineWithinTheCancellationWindowIsRefusedWithTheToast() {
        // This account's booking is refused with the same toast from both the list row and the
        // details screen, and the server keeps it BOOKED.
        val menu = start("tom.cohen@example.com", "tom12345")
        val list = openAppointments(menu)
        // Ui.tap presses the control labelled Decline inside the row, while clicking the row
        // itself opens the details.
        Ui.tap(Ui.row(list, "Decline"), "Decline")
        val refusal = "An appointment can only be declined up to 2 hours before it starts"
        assertEquals(refusal, latestToast())
        ShadowToast.reset()
        Ui.row(list, "Decline").performClick()
        Ui.await<BaseMyAppointmentInfoFragment>(menu)
        waitFor("details") { Ui.view<View>(menu, R.id.decline_booking_button).isShown }
        Ui.view<View>(menu, R.id.decline_booking_button).performClick()
        assertEquals(refusal, latestToast())
        assertEquals("BOOKED", appointments("tom.cohen@example.com", "tom12345")[0]["status"].asString)
    }

    /** The app signed in, with the device calendar the bookings are copied to allowed. */
    private fun start(email: String = "maya.levi@example.com", password: String = "maya12345"): MenuActivity {
        val menu = startApp()
        signIn(menu, email, password)
        // Granted after sign-in and before any booking is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        return menu
    }

    private fun openCalendar(menu: MenuActivity, category: String, service: String) {
        openDrawerItem(menu, "Book a visit")
        Ui.row(Ui.list(menu, R.id.booking_category_recycler), category).performClick()
        Ui.await<BaseBookingServicesFragment>(menu)
        Ui.row(Ui.list(menu, R.id.booking_service_list), service).performClick()
        awaitCalendar(menu)
    }

    private fun awaitCalendar(menu: MenuActivity) {
        // The fragment being present is not enough, because its date strip fills later. The wait
        // also needs at least one date in the adapter.
        Ui.await<BaseBookingCalendarFragment>(menu)
        waitFor("calendar") { Ui.view<RecyclerView>(menu, R.id.recycler_date).adapter!!.itemCount > 0 }
    }

    /** Taps the calendar's free slot and goes on to the confirmation screen. */
    private fun pick(menu: MenuActivity, day: LocalDate, time: String) {
        slot(menu, day, time).performClick()
        Ui.view<View>(menu, R.id.next_button).performClick()
        Ui.await<BaseBookingConfirmFragment>(menu)
    }

    /** The calendar cell in the day's column and the time's row. */
    private fun slot(menu: MenuActivity, day: LocalDate, time: String): View {
        // The date is found by its day-of-month text, which must appear once in the strip.
        val dates = Ui.view<RecyclerView>(menu, R.id.recycler_date)
        val column = dates.getChildAdapterPosition(Ui.row(dates, day.dayOfMonth.toString()))
        val times = Ui.view<RecyclerView>(menu, R.id.recycler_time).rowTexts()
        val grid = Ui.view<RecyclerView>(menu, R.id.recycler_calendar)
        grid.rowTexts()
        // The grid is read as day columns of one cell per time row, so the index is column *
        // number of times + time index. For example, with 10 times, the date at position 2 and the
        // fourth time give 2*10+3 = 23. rowTexts runs on the grid first because
        // findViewHolderForAdapterPosition returns null for a cell that is not bound.
        return grid.findViewHolderForAdapterPosition(column * times.size + times.indexOf(time))!!.itemView
    }

    private fun openAppointments(menu: MenuActivity): RecyclerView {
        openDrawerItem(menu, "My account")
        // The Appointments tab hosts MyAppointmentListFragment as a child of the account screen,
        // so the page is looked up among child fragments and its list is returned once shown.
        Ui.row(Ui.list(menu, R.id.tab_recycler), "Appointments").findViewById<View>(R.id.tab_item).performClick()
        var page: MyAppointmentListFragment? = null
        waitFor("appointments page") { page = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<MyAppointmentListFragment>().firstOrNull(); page?.view?.isShown == true }
        return page!!.requireView().findViewById(R.id.recycler)
    }

    /**
     * Reads the bookings with the customer's own credentials and returns the data array of the
     * profile response.
     */
    private fun appointments(email: String = "maya.levi@example.com", password: String = "maya12345"): List<JsonObject> =
        Ui.rest("GET", "v2/bookings/Profile", email = email, password = password).asJsonObject["data"].asJsonArray.map { it.asJsonObject }

}
