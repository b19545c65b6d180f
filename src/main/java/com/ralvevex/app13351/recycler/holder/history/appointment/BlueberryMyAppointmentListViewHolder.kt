/*
 * Appointment row that shows the booking date as a day-month text and a separate time text, then
 * sets up the status button through the Blueberry decline helper.
 */
package com.ralvevex.app13351.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app13351.util.getSpaceDayMonth
import com.ralvevex.app13351.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime = root.findViewById<TextView>(R.id.booking_time_tv)

    /**
     * super runs first so the stored model and position are current before this holder is handed
     * to the decline helper.
     */
    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }

}
