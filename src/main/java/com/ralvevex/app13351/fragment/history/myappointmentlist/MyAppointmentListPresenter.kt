/*
 * Fetches the user's appointments in pages and declines bookings, passing each outcome to the
 * view. Both requests go through repositories on the menu controller, with the presenter's
 * coroutineContext and a success and an error callback. Paging is driven by lastId, the only state
 * kept here. A first-page request clears it, and each non-empty page stores its last bookingInfoId
 * so the next paginated call continues after it.
 */
package com.ralvevex.app13351.fragment.history.myappointmentlist

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController
): MyAppointmentListContract.Presenter() {

    // Booking info id of the last loaded appointment, used as the pagination cursor
    private var lastId: Int? = null

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking")
        val repository = menuController.bookingRepository
        repository.declineBooking(appointmentModel.referenceNumber, coroutineContext, { view.onAppointmentDeclined(appointmentModel)
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
        })
    }

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A refresh resets the cursor to null so the first page is fetched again, while a
        // paginated call keeps the stored cursor.
        lastId = if (isPagination) lastId else null
        val repository = menuController.myAccountRepository
        repository.getMyAppointmentPaginationInfo(lastId, coroutineContext, { response ->
            if (!response.data.isNullOrEmpty()) {
                lastId = response.data.last().bookingInfoId
            }
            view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            errorMsg ?: throw NullPointerException()
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
