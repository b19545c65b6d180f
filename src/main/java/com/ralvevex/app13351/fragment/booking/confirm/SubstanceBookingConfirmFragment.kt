/*
 * Gives the booking confirmation screen its Substance styling on top of
 * BaseBookingConfirmFragment. newInstance stores the calendar item and staff id as arguments under
 * the base class keys. Each override runs the base behaviour first and then restyles or rewrites
 * views. Buttons take the menu controller's brand gradient, and the total price text is replaced
 * with the presenter's substanceTotalPrice both after filling and after service updates. The two
 * payment buttons are styled as a mutually exclusive pair, and the payment panel is a
 * SubstancePaymentPanelFragment.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13351.view.coupon.SubstanceCouponView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    companion object {

        val TAG: String = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * Arguments use the base class keys, so the base fragment can read them back; CalendarItem
         * is stored as a Parcelable.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable(BaseBookingConfirmFragment.EXTRA_CALENDAR_ITEM, calendarItem)
            args.putInt(BaseBookingConfirmFragment.EXTRA_SELECTED_STAFF_ID, selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Runs the base setup, then paints the confirm button with the brand gradient. The coupon view
     * in this layout must be a SubstanceCouponView, or the cast on the following line throws
     * ClassCastException.
     */
    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        confirmBtn.background = resources.substanceButtonBg(brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    /**
     * Overwrites whatever total the base wrote with the presenter's substanceTotalPrice;
     * updateServices repeats this so the shown figure follows service changes.
     */
    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        totalPriceTv.text = presenter.substanceTotalPrice
    }

    /**
     * The selected button gets the filled gradient and white text, and the other gets the stroked
     * gradient and dark blue-grey text; selectCreditCardButton mirrors this. The !! on context
     * throws if the button has no context.
     */
    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = creditCardBtn.resources.substanceButtonStrokeBg(brandGradient)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context!!, R.color.text_dark_blue_grey))
        cashBtn.background = cashBtn.resources.substanceButtonBg(brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = creditCardBtn.resources.substanceButtonBg(brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = cashBtn.resources.substanceButtonStrokeBg(brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context!!, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        totalPriceTv.text = presenter.substanceTotalPrice
    }

    /**
     * The panel is built from the total price and deposit passed in by the caller.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
}
