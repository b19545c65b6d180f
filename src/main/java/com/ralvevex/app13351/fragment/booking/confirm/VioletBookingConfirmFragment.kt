/*
 * Gives the booking confirmation screen its Violet styling on top of BaseBookingConfirmFragment
 * and adds a discount breakdown. After the base view setup, it styles the toolbar and status bar
 * and builds the discount list, whose adapter must exist before updateServices runs. Filling shows
 * the total only when the app config lists currencies. When services change, the discount
 * container animates in, the previous total text becomes the subtotal, substanceTotalPrice becomes
 * the new total, and only discounted services reach the adapter. Payment buttons are coloured as a
 * mutually exclusive pair, and payment rows get a violet divider.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13351.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar_view)
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.total_price)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    /**
     * Assigned only in initDiscountRecycler, so a call to updateServices before onViewCreated
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    companion object {

        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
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
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    /**
     * Sets up a fixed-size vertical list; the adapter receives menuController and is kept in
     * discountsAdapter so updateServices can push rows into it.
     */
    private fun initDiscountRecycler() {
        recyclerDiscount.setHasFixedSize(true)
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    /**
     * Makes the container visible as the animation starts and scales it to full size on both axes;
     * if it is already at scale 1, only the visibility change shows.
     */
    private fun showDiscountContainer() {
        discountContainer.apply {
            animate()
                    .withStartAction { visible() }
                    .scaleX(1f).scaleY(1f)
                    .start()
        }
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        confirmBtn.background = resources.substanceButtonBg(brandGradient)
    }

    /**
     * Adds the violet divider after the base class has set up paymentsRv; context!! throws if the
     * fragment is not attached.
     */
    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        paymentsRv.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    /**
     * Example: with a null or empty availableCurrencies list, the total view is hidden and keeps
     * the text the base wrote; with at least one currency, it is shown and set to
     * substanceTotalPrice.
     */
    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        totalPriceTv.visibleIf(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (totalPriceTv.visibility == View.VISIBLE) {
            totalPriceTv.text = presenter.substanceTotalPrice
        }
    }

    /**
     * The same three colour arguments are swapped between the two buttons. The selected one gets
     * violet_green twice plus white, and the other gets white plus the border colour twice;
     * selectCreditCardButton mirrors this.
     */
    override fun selectCashButton() {
        val selectedBorder = ContextCompat.getColor(context!!, R.color.violet_green)
        val unselectedBorder = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorizeButtonComponentsBg(creditCardBtn, Color.WHITE, unselectedBorder, unselectedBorder)
        colorizeButtonComponentsBg(cashBtn, selectedBorder, selectedBorder, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val selectedBorder = ContextCompat.getColor(context!!, R.color.violet_green)
        val unselectedBorder = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorizeButtonComponentsBg(creditCardBtn, selectedBorder, selectedBorder, Color.WHITE)
        colorizeButtonComponentsBg(cashBtn, Color.WHITE, unselectedBorder, unselectedBorder)
    }

    /**
     * Does not call the base version. The subtotal is copied from totalPriceTv before the new
     * total is written, so it holds whatever totalPriceTv last showed, since this method never
     * changes totalPriceTv.
     */
    override fun updateServices(calendarItem: CalendarItem) {
        showDiscountContainer()
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.substanceTotalPrice
        // Only services for which isDiscounted() is true become discount rows; if none qualify,
        // the list is empty while the container is still shown.
        discountsAdapter.setData(calendarItem.services.filter { it.isDiscounted() })
    }

    /**
     * Reuses the Substance payment panel, built from the caller's total price and deposit.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
}
