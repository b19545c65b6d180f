/*
 * Blueberry-styled variant of the appointment detail fragment. It supplies its own layout and list
 * divider, and builds the deposit and discount texts from the loaded appointment. Its toolbar is
 * set up together with a separate status-bar view.
 */
package com.ralvevex.app13351.fragment.history.myappointmentinfo

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar by view<View>(R.id.blueberry_status_bar)

    companion object {
        // Packs the appointment id into the fragment's arguments through the base class's
        // getArgumentsBundle, so Android restores the id when it recreates the fragment.
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val fragment = BlueberryMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_my_appointment_info_blueberry

    override val drawableDividerId: Int
        get() = R.drawable.recycler_profile_line_divider_blueberry

    /**
     * Computed again on each read from the current appointment's deposit currency and value, so it
     * reflects whichever appointment is loaded at that moment.
     */
    override val depositAmountText: String
        get() = formatPrice(appointment.deposit.currency, appointment.deposit.value)

    // Labelled here, while the Substance variant shows only the bare amount.
    override val discountAmountText: String
        get() = getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.discount.currency, appointment.discount.value))

    override fun initToolbar() {
        // Unlike the Substance variant, this passes the status-bar view bound above to the shared
        // toolbar helper.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
