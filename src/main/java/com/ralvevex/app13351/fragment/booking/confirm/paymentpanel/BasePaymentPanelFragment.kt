/*
 * Shows a bottom sheet with two payment choices, the full total and the deposit, and passes the
 * user's choice to a listener. The two amounts travel in the fragment arguments built by
 * getArgumentsBundle. onViewCreated formats them with the activity's current currency and appends
 * them to the radio labels, with the full option checked first. Subclasses supply the layout and
 * style the confirm button. The click lambda reads the lateinit listener only when tapped, so the
 * listener only has to be set before the first tap.
 */
package com.ralvevex.app13351.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.extension.currentCurrency
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom panel shown before a card booking is sent: the user pays either the full price or only
 * the deposit. Subclasses supply the layout and the confirm button style.
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    /**
     * The click reports fullPaymentRb.isChecked as isFull, so false is read as the deposit choice.
     */
    private val fullPaymentRb: RadioButton by view(R.id.full_payment)
    private val depositPaymentRb: RadioButton by view(R.id.deposit_payment)
    protected val confirmBtn: Button by view(R.id.confirm_button)

    /**
     * Set in onAttach from the host activity; subclasses read brandColor or brandGradient from it
     * in initConfirmButton.
     */
    protected lateinit var menuController: MenuController
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    /**
     * Inflated in onCreateView; it must contain full_payment, deposit_payment and confirm_button,
     * the ids the view delegates look up.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currency = menuController.currentCurrency()
        // Each choice keeps its label from the layout, followed by its amount.
        fullPaymentRb.text = "${fullPaymentRb.text}: ${formatPrice(currency, arguments!!.getDouble(EXTRA_TOTAL_PRICE))}"
        // Example: with a deposit of 20.0, the label from the layout keeps its text and gains ": "
        // plus 20.0 formatted in the current currency.
        depositPaymentRb.text = "${depositPaymentRb.text}: ${formatPrice(currency, arguments!!.getDouble(EXTRA_DEPOSIT))}"
        fullPaymentRb.isChecked = true
        // Runs after the labels are set and before the click listener is attached; subclasses only
        // restyle confirmBtn here.
        initConfirmButton()
        // setOnConfirmButtonClickListener must have been called before the panel is shown.
        confirmBtn.setOnClickListener { onConfirmButtonClickListener.onConfirmButtonClicked(fullPaymentRb.isChecked) }
    }

    protected abstract fun initConfirmButton()

    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    interface OnConfirmButtonClickListener {
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName
        private const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        private const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        /**
         * Each subclass's newInstance uses this; onViewCreated reads both doubles back with
         * arguments!!, so a panel created without this bundle fails there.
         */
        fun getArgumentsBundle(totalPrice: Double, deposit: Double) = Bundle().apply {
            putDouble(EXTRA_TOTAL_PRICE, totalPrice)
            putDouble(EXTRA_DEPOSIT, deposit)
        }
    }
}
