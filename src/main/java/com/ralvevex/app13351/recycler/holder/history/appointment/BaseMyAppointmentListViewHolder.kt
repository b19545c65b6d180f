/*
 * Binds one appointment to a list row: shows its booking id, keeps the model and adapter position,
 * opens the appointment details when the row is tapped, and posts a DeclineAppointmentEvent from
 * onClick. Subclasses override initContent, call super first, then fill the date and hand the
 * holder to a decline helper.
 */
package com.ralvevex.app13351.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root), View.OnClickListener {
    protected val dateTv = root.findViewById<TextView>(R.id.booking_date_tv)!!
    protected val appointmentBtn = root.findViewById<TextView>(R.id.appointment_status)!!

    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)

    /**
     * Set only by initContent, so a row tap before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appointment: AppointmentModel
    private var appointmentPosition: Int = 0

    init {
        root.setOnClickListener { menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId) }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    /**
     * Posts the model and position saved by the latest bind.
     */
    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }

}
