/*
 * Defines the presenter–view contract for a paged list of the user's appointments: the presenter
 * loads pages and declines bookings, and the view gets each page, each declined appointment or an
 * error.
 */
package com.ralvevex.app13351.fragment.history.myappointmentlist

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    abstract class Presenter : BasePresenter() {
        /**
         * The flag is handed back with the response, so the view knows which kind of request a
         * page answers.
         */
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }

    interface View : BasePaginationListView {
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)
        fun onAppointmentDeclined(appointment: AppointmentModel)
        /**
         * Both the error id and the message are nullable.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }
}
