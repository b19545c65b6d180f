/*
 * Blueberry-styled version of the booking confirmation screen, built on BaseBookingConfirmFragment
 * by overriding its hooks. newInstance stores the calendar item and staff id under the base
 * class's argument keys. initViews and onViewCreated tint the confirm button, the total-time icon,
 * the coupon button, the toolbar and the status bar with the menu controller's brand color. The
 * cash and card buttons are restyled as a pair, and the total price label is refreshed after the
 * base fills the views or updates the services.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.view.coupon.BlueberryCouponView

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {
        val TAG: String = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * The values go into the arguments Bundle rather than a constructor, so Android keeps them
         * when it recreates the fragment.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            val fragment = BlueberryBookingConfirmFragment()
            val args = Bundle().apply {
                putParcelable(BaseBookingConfirmFragment.EXTRA_CALENDAR_ITEM, calendarItem)
                putInt(BaseBookingConfirmFragment.EXTRA_SELECTED_STAFF_ID, selectedStaffId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_blueberry
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)
        // view!! and context!! throw if this runs before the view exists or after detach. The
        // later cast throws if the layout's coupon view is not a BlueberryCouponView.
        val ivTotalTimePriceIcon = view!!.findViewById<ImageView>(R.id.ivTotalTimePriceIcon)
        ivTotalTimePriceIcon.drawable.colorizeDrawable(ContextCompat.getColor(context!!,
                R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Runs after super so the label shows the price for the services the base has just filled
        // in.
        updateTotalPriceView()
    }

    /**
     * The chosen button is filled with the brand color and has white text, while the other gets a
     * brand-bordered background and dark text. selectCreditCardButton mirrors this, so exactly one
     * of the two looks selected.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)
        creditCardBtn.background = creditCardBtn.resources.blueberryBorderedButtonBg(brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = cashBtn.resources.blueberryBorderedButtonBg(brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Refreshed after super so a change of services shows up in the total straight away.
        updateTotalPriceView()
    }

    /**
     * The label is shown only when the config's currency list is neither null nor empty. For
     * example, with no currencies it stays hidden and keeps its old text.
     */
    private fun updateTotalPriceView() {
        val availableCurrencies = menuController.appConfigStorage.availableCurrencies
        totalPriceTv.visibleIf(!isEmptyOrNullCollection(availableCurrencies))
        // The text is written whenever totalPriceTv is shown, whether or not the fragment is
        // visible yet.
        if (totalPriceTv.visibility == View.VISIBLE)
            totalPriceTv.text = presenter.blueberryTotalPrice
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val statusBar = view.findViewById<View>(com.ralvevex.app13351.R.id.statusBar)
        // The status bar is looked up in the view passed in, so this must run after the layout has
        // been inflated.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The base class supplies the totals, and this returns the Blueberry panel so the panel
     * matches this screen's style.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }
}
