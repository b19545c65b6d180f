/*
 * Substance variant of the payment panel: it inflates the Substance layout and gives the confirm
 * button a background built from the brand gradient, and newInstance stores the total price and
 * deposit as arguments.
 */
package com.ralvevex.app13351.fragment.booking.confirm.paymentpanel

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_payment_panel_substance

    override fun initConfirmButton() {
        confirmBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double) = SubstancePaymentPanelFragment().apply {
            arguments = getArgumentsBundle(totalPrice, deposit)
        }
    }
}
