/*
 * Blueberry variant of the payment panel: it inflates the Blueberry layout and tints the confirm
 * button with the activity's brand colour, and newInstance packs the price and deposit into
 * arguments.
 */
package com.ralvevex.app13351.fragment.booking.confirm.paymentpanel

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.colorizeButtons

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_payment_panel_blueberry

    override fun initConfirmButton() {
        colorizeButtons(menuController.brandColor, confirmBtn)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = BlueberryPaymentPanelFragment().apply {
            arguments = getArgumentsBundle(totalPrice, deposit)
        }
    }
}
