/*
 * Defines the MVP contract between the booking confirmation screen and its presenter. The View
 * gets the results of booking and coupon requests, is told when to show progress, refreshed
 * services or the payment panel, and through its parent interfaces also handles coupon,
 * panel-confirm and drawer events. The Presenter takes the user's actions and exposes the total
 * price as text in two styles.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.app.Activity

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.booking.BookingConfirmResponse
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener, BasePaymentPanelFragment.OnConfirmButtonClickListener {
        fun onRequestBookingConfirmSuccess(confirmResponse: BookingConfirmResponse)

        /**
         * Both the error id and the message are nullable, so an implementation must handle either
         * one or both being missing.
         */
        fun onRequestBookingConfirmError(errorId: Int?, errorMessage: String?)

        fun showConfirmButtonProgress()

        fun updateServices(calendarItem: CalendarItem)

        fun showPaymentPanel(totalPrice: Double, depositPrice: Double)

        fun showPaymentProviderError()

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)

        fun onRequestApplyCouponError(errorId: Int?, errorMessage: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun onConfirmButtonClicked(customerComment: String, couponCode: String)
        /**
         * The response may be null, so the presenter must finish the booking without purchase data
         * in that case.
         */
        abstract fun completeBooking(response: PurchaseResponse?)
        abstract fun onCashButtonClicked()
        abstract fun onCreditCardButtonClicked()

        abstract val substanceTotalPrice: String
        /**
         * BlueberryBookingConfirmFragment writes this value straight into its total price label.
         */
        abstract val blueberryTotalPrice: String

        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        abstract fun applyBookingCoupon(coupon: String)

        abstract fun onPaymentTypeClicked(paymentProvider: Int)
        /**
         * Unlike onConfirmButtonClicked, this call also passes isDepositFull, chosen in the
         * payment panel.
         */
        abstract fun onPanelConfirmButtonClicked(customerComment: String, couponCode: String, isDepositFull: Boolean)
    }
}
