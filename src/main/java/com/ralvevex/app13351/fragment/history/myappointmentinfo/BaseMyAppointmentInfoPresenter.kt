/*
 * Forwards the appointment screen's two requests to repositories reached through the
 * MenuController, passing this presenter's coroutineContext. Each success or failure goes straight
 * to the view. Loading needs only the id. Declining sends the appointment's reference number and,
 * on success, hands the same appointment object back to the view.
 */
package com.ralvevex.app13351.fragment.history.myappointmentinfo

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(
        private val view: BaseMyAppointmentInfoContract.View,
        private val menuController: MenuController) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo")
        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId, coroutineContext,
                view::onAppointmentReceived, view::showErrorToast)
    }

    override fun requestDeclineBooking(appointment: AppointmentModel) {
        Timber.d("requestDeclineBooking")
        menuController.bookingRepository.declineBooking(appointment.referenceNumber, coroutineContext,
                { view.onAppointmentDeclined(appointment) }, view::showErrorToast)
    }
}
