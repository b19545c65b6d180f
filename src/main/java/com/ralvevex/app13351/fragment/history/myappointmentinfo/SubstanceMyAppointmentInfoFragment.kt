/*
 * Substance-styled variant of the appointment detail fragment. It differs from the Blueberry one
 * in its layout, list divider and toolbar setup, and it shows the discount as an unlabelled
 * formatted amount.
 */
package com.ralvevex.app13351.fragment.history.myappointmentinfo

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    companion object {
        // Same factory pattern as the other variant: the appointment id travels in the arguments
        // bundle built by the base class.
        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val fragment = SubstanceMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_my_appointment_info_substance

    override val drawableDividerId: Int
        get() = R.drawable.recycler_profile_line_divider_substance

    override val depositAmountText: String
        get() = formatPrice(appointment.deposit.currency, appointment.deposit.value)

    /**
     * Only the formatted currency amount, with no surrounding discount label string.
     */
    override val discountAmountText: String
        get() = formatPrice(appointment.discount.currency, appointment.discount.value)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Sets the toolbar title to the appointments string once the shared Substance toolbar
        // setup has run.
        substanceToolbar.setTitle(getString(R.string.APPOINTMENTS))
    }
}
