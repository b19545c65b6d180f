/*
 * Wraps BookingApi for the booking flow: listing categories and their services, appointments,
 * dates and calendars, confirming, applying coupons and declining. Most methods pass the request,
 * together with the caller's coroutine context, its success and failure callbacks and the shared
 * TokenErrorHandler, to runAsync or runWithoutResultAsync. getRecommendedDates and the shorter
 * overloads of getCalendar and getSuggestedCalendar instead return the bare Deferred. For those,
 * awaiting and error handling stay with the caller and the token handler is not involved.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.BookingApi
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
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class BookingRepository constructor(private val bookingApi: BookingApi,
                                    private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Declining yields no value, so this uses runWithoutResultAsync and onSuccess takes no
     * arguments. The booking is identified only by its reference number string.
     */
    fun declineBooking(referenceNumber: String, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (error: Int, message: String?) -> Unit) {
        bookingApi.declineBooking(referenceNumber).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * No arguments are sent. The whole list of BookingCategory goes to onSuccess in one call.
     */
    fun getBookingCategories(coroutineContext: CoroutineContext, onSuccess: (value: List<BookingCategory>) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.bookingCategories().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * categoryId selects which category's services come back as a list.
     */
    fun getBookingServices(categoryId: Int, coroutineContext: CoroutineContext, onSuccess: (value: List<BookingService>) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.getBookingServices(categoryId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun getAppointment(serviceId: Int, coroutineContext: CoroutineContext, onSuccess: (value: Appointment) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.getAppointment(serviceId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * There is no callback wrapper here, so failures reach whoever awaits the Deferred, not
     * tokenErrorHandler.
     */
    fun getRecommendedDates(serviceId: Int, requestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> =
        bookingApi.getRecommendedDates(serviceId, requestModel)


    /**
     * This overload returns the Deferred directly. The overload below sends the same getCalendar
     * request through runAsync instead.
     */
    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> =
            bookingApi.getCalendar(serviceId, calendarRequestModel)

    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext, onSuccess: (value: DefaultCalendar) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.getCalendar(serviceId, calendarRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Same split as getCalendar: this form returns the raw Deferred, and the next one adds
     * callbacks and token error handling.
     */
    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> =
            bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)

    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext, onSuccess: (value: SuggestedCalendar) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The BookingConfirmResponse from the API is handed to onSuccess. Errors go to onFailed as an
     * Int code with an optional message.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel, coroutineContext: CoroutineContext, onSuccess: (value: BookingConfirmResponse) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.confirmBooking(bookingConfirmRequestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)


    /**
     * The coupon code and the list of service ids are both sent in one request. The answer comes
     * back as a CouponModel through onSuccess.
     */
    fun applyBookingCoupon(couponCode: String, servicesIds: List<Int>, coroutineContext: CoroutineContext, onSuccess: (value: CouponModel) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            bookingApi.applyBookingCoupon(couponCode, servicesIds).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
