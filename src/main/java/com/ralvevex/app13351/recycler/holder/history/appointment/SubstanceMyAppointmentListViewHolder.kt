/*
 * Appointment row that shows the date in a single dotted format, with no separate time field, and
 * sets up the status button through the Substance decline helper.
 */
package com.ralvevex.app13351.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app13351.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) :
    BaseMyAppointmentListViewHolder(root, menuController) {

    /**
     * Calls super first so onClick reports this row's model and position.
     */
    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = getDotDate(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }

}
