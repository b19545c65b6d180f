/*
 * Declares the contract for one appointment's detail screen. The presenter loads an appointment by
 * id or declines a booking. The view gets back the loaded appointment, the declined appointment,
 * or an error id and message, either of which may be null.
 */
package com.ralvevex.app13351.fragment.history.myappointmentinfo

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

/**
 * Contract for the appointment detail screen.
 */
interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onAppointmentReceived(response: AppointmentModel)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentInfo(appointmentId: Int)
        abstract fun requestDeclineBooking(appointment: AppointmentModel)
    }
}
