/*
 * Declares Retrofit endpoints for the v2 booking flow: categories, the services in a category,
 * calendars and recommended dates for one service, and that service itself. It also confirms or
 * deletes a booking and prices a coupon. Calendar and date lookups are POSTs, so the request model
 * travels in the JSON body while the service id fills the path.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.booking.Appointment
import com.ralvevex.app13351.model.booking.BookingCategory
import com.ralvevex.app13351.model.booking.BookingConfirmResponse
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app13351.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13351.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13351.model.booking.single.DefaultCalendar
import com.ralvevex.app13351.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * The {appointmentId} segment takes serviceId; the same mapping holds for the suggested, dates
     * and single appointment calls below.
     */
    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int,
                    @Body args: CalendarRequestModel): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(@Path("appointmentId") serviceId: Int,
                             @Body args: CalendarRequestModel): Deferred<SuggestedCalendar>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(@Path("appointmentId") serviceId: Int,
                            @Body args: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>>

    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * referenceNumber is a String, so Retrofit URL-encodes it into the path segment.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * couponCode goes in the query string, while the service ids are serialized as a bare JSON
     * array in the body.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(@Query("couponCode") couponCode: String, @Body servicesIds: List<Int>): Deferred<CouponModel>
}
