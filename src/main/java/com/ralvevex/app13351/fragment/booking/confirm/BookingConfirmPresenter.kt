/*
 * Drives the booking confirmation screen: it records the chosen payment type and provider, builds
 * the confirmation request from the calendar item, and sends it through the booking repository,
 * with results reported back to the view. Cash bookings are confirmed straight away. Card bookings
 * first show a panel with the total and the deposit, and confirmation then comes from that panel.
 * An accepted coupon is applied to matching services, either by percent or by fixed per-currency
 * amounts, and the updated calendar item replaces the one held. After a purchase, completeBooking
 * either opens web payment or finishes the booking.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13351.component.network.repository.BookingRepository
import com.ralvevex.app13351.model.booking.AppointmentType
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13351.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app13351.model.booking.payment.PaymentType
import com.ralvevex.app13351.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app13351.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.coupon.Discount
import com.ralvevex.app13351.model.shop.purchase.PaymentProviderType
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.extension.currentCurrency
import timber.log.Timber

/**
 * Holds calendarItem as a var because applying a coupon swaps in a copy whose services carry
 * discounts, and later price and request building read that replaced item.
 */
class BookingConfirmPresenter(private val view: BookingConfirmContract.View,
                              private val menuController: MenuController,
                              private var calendarItem: CalendarItem,
                              private val selectedStaffId: Int) : BookingConfirmContract.Presenter() {

    companion object {
        private const val DEFAULT_PRICE_VALUE = 0.0
        /**
         * Sentinel for selectedStaffId meaning no staff was picked, as tested in confirmBooking.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * One of the payment-type button handlers must set this before onConfirmButtonClicked or
     * confirmBooking runs, because reading an unset lateinit property throws.
     */
    private lateinit var paymentType: PaymentType
    /**
     * -1 marks that no provider has been chosen, and the card path will not proceed while this is
     * below zero.
     */
    private var paymentProvider: Int = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        when (paymentType) {
            PaymentType.CASH -> {
                view.showConfirmButtonProgress()
                // Cash goes straight to confirmation as a full payment, and an empty coupon string
                // is sent as null.
                confirmBooking(comment, couponCode.ifEmpty { null }, true)
            }
            PaymentType.CREDIT_CARD -> {
                if (paymentProvider < 0) {
                    view.showPaymentProviderError()
                    return
                }
                // For card payments the panel shows both sums so the user can choose full or
                // deposit payment; that choice comes back through onPanelConfirmButtonClicked.
                val totalSum = calculateTotalPrice()
                val deposit = calculateDeposit()
                view.showPaymentPanel(totalSum, deposit)
            }
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // The appointment type is taken from the first service alone, so the services list must
        // not be empty.
        val appointmentType = if (calendarItem.services.first().isGroupAppointment) AppointmentType.Group else AppointmentType.Individual
        val paymentInfo = BookingPaymentInfo(paymentType, menuController.currency.id, isFull, paymentProvider)
        // services, staffs and times are read by the same index, so entry i of each list describes
        // one booked slot.
        val servicesInfoList = calendarItem.services.mapIndexed { index, bookingService ->
            // No staff is sent when none was selected and only one is available
            val staffId = if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1) {
                null
            } else {
                // Example: selectedStaffId -1 with a single staff gives null for every service;
                // with two staffs, each service gets the id of the staff at its own index.
                calendarItem.staffs[index].id
            }
            BookingConfirmModel(bookingService.id, staffId, calendarItem.times[index])
        }
        val calendarItemsModel = BookingConfirmRequestModel(appointmentType, comment, coupon, paymentInfo, servicesInfoList)
        bookingRepository.confirmBooking(calendarItemsModel, coroutineContext, view::onRequestBookingConfirmSuccess, view::onRequestBookingConfirmError)
    }

    override fun applyBookingCoupon(couponText: String) {
        val servicesIds = calendarItem.services.map { it.id }
        bookingRepository.applyBookingCoupon(couponText,
                servicesIds,
                coroutineContext,
                {
                    view.onRequestApplyCouponSuccess(it)
                    // After the view is told of success, the discounts are written into the
                    // services and the screen is refreshed.
                    findDiscountedServices(it)
                },
                view::onRequestApplyCouponError)
    }

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.PAY_PAL, PaymentProviderType.CREDIT_GUARD, PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY, PaymentProviderType.NONE -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
        }
    }

    private fun calculateTotalPrice(): Double {
        var totalPrice = 0.0
        calendarItem.services
                .filter { it.prices.isNotEmpty() }
                .forEach {
                    // Each priced service adds its final price in the current currency, or 0.0
                    // when no price matches; for example, 40.0 and 60.0 give 100.0.
                    val price = it.calculateFinalPrices()
                            .firstOrNull { it.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
                    totalPrice += price
                }
        return totalPrice
    }

    private fun calculateDeposit(): Double {
        var deposit = 0.0
        calendarItem.services
                .filter { it.deposits.isNotEmpty() }
                .forEach {
                    // This is the same per-currency sum as the total, but over raw deposits; a
                    // service with no deposit in the current currency adds 0.0.
                    val pricePerService = it.deposits
                            .find { it.currencyId == menuController.currentCurrency().id }?.value ?: DEFAULT_PRICE_VALUE
                    deposit += pricePerService
                }
        return deposit
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val servicesWithDiscounts = calendarItem.services.map { tryApplyServiceDiscount(it, couponModel) }
        // tryApplyServiceDiscount sets couponDiscounts on the existing service objects, and the
        // copy gives the view a new calendar item that holds them.
        calendarItem = calendarItem.copy(services = servicesWithDiscounts)
        view.updateServices(calendarItem)
    }

    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        // Only services listed in applicantIds get discounts, and other services keep whatever
        // couponDiscounts they already had. A percent amount takes priority over fixed discounts.
        if (couponModel.applicantIds.contains(bookingService.id)) {
            bookingService.couponDiscounts = if (couponModel.percentDiscountAmount != null) {
                calculateDiscountByPercent(bookingService, couponModel)
            } else {
                calculateDiscountByPriceValue(bookingService, couponModel)
            }
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map {
            val currentPrice = it.value
            // One Discount is made per price currency, and the percent is cut to an integer first:
            // price 250.0 at 15 gives 2.5 * 15 = 37.5, while 12.5 percent acts as 12 and gives
            // 30.0.
            val discountPercent = (couponModel.percentDiscountAmount?.toInt() ?: 0)
            val discountAmount = (currentPrice / 100) * discountPercent
            Discount(it.currencyId, discountAmount)
        }
    }

    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        // Each price currency gets the coupon's fixed amount for that same currency, or 0.0 when
        // the coupon lists none for it.
        return bookingService.prices.map { price ->
            val discountPrice = couponModel.discounts
                    .firstOrNull { price.currencyId == it.currencyId }
                    ?.value ?: DEFAULT_PRICE_VALUE
            Discount(price.currencyId, discountPrice)
        }
    }

    override val blueberryTotalPrice: String get() {
        val totalPrice = calculateTotalPrice()
        val duration = calendarItem.services.sumBy { it.duration }
        val currency = menuController.currentCurrency()
        // Combines the formatted sum of all service durations with the formatted total price,
        // separated by " / ".
        return getBookingServiceDuration(menuController.activity, duration) + " / " + formatPrice(currency, totalPrice)
    }

    override val substanceTotalPrice: String get() {
        val totalPrice = calculateTotalPrice()
        val currency = menuController.currentCurrency()
        // Gives the formatted total price only, without the duration text.
        return formatPrice(currency, totalPrice)
    }

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A response with a redirect URL or parameters needs a payment step; a null response, or
        // one with neither, finishes the booking directly.
        if (purchaseResponse != null
                && (!purchaseResponse.redirectUrl.isNullOrEmpty() || !purchaseResponse.parameters.isNullOrEmpty())) {
            runPayment(menuController.activity, menuController, purchaseResponse)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }
}
