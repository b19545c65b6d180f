/*
 * Shows the details of one appointment from the booking history and lets the user decline it. Once
 * the host is attached as MenuController, onViewCreated reads the appointment id from the
 * arguments, sets up the toolbar, both lists and the decline button, then creates the presenter
 * and asks it for the appointment. The presenter answers through onAppointmentReceived or
 * showErrorToast, and both switch the ViewFlipper to the content child. Declining goes through a
 * confirmation dialog, then presenter.requestDeclineBooking, then onAppointmentDeclined, which
 * removes the entry from the Android calendar through CalendarHelper before marking the
 * appointment cancelled and going back. Subclasses supply the layout, toolbar setup, divider
 * drawable and the deposit and discount texts.
 */
package com.ralvevex.app13351.fragment.history.myappointmentinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.model.history.appointment.AppointmentService
import com.ralvevex.app13351.model.history.appointment.AppointmentStaff
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app13351.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app13351.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.CalendarHelper
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.showInfoToast
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.msToHours

import timber.log.Timber

/**
 * The layout given by layoutId must contain every view id looked up by the view delegates below,
 * because each field is bound to its id.
 */
abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {

        val TAG: String = BaseMyAppointmentInfoFragment::class.java.simpleName

        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"

        /**
         * Index of the ViewFlipper child that holds the appointment details; the success and error
         * callbacks both select it.
         */
        private const val CONTENT_CHILD = 1

        /**
         * Callers must pass this as the fragment's arguments, because onViewCreated uses
         * arguments!! and reads this same key.
         */
        fun getArgumentsBundle(appointmentId: Int) = Bundle().apply {
            putInt(APPOINTMENT_ID_EXTRA, appointmentId)
        }
    }

    /**
     * Assigned in onAttach, so the host activity must implement MenuController or the cast throws
     * a ClassCastException.
     */
    protected lateinit var menuController: MenuController

    override fun isDrawerEnabled() = false

    @get:LayoutRes abstract val layoutId: Int

    /**
     * Read in initContent only after appointment has been assigned, so a subclass getter may
     * derive its text from appointment.
     */
    protected abstract val depositAmountText: String

    protected abstract val discountAmountText: String

    @get:DrawableRes protected abstract val drawableDividerId: Int

    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter
    /**
     * Assigned only in initContent, so it can be used only after the presenter has delivered an
     * appointment.
     */
    protected lateinit var appointment: AppointmentModel
    private lateinit var calendarHelper: CalendarHelper
    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)
    private val appointmentIdTv: TextView by view(R.id.appointment_id)
    private val appointmentDateTv: TextView by view(R.id.appointment_date)
    private val depositAmountTv: TextView by view(R.id.deposit_amount)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val declineBookingBtn: Button by view(R.id.decline_booking_button)

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRv: RecyclerView by view(R.id.service_recycler)
    private val staffRv: RecyclerView by view(R.id.staff_recycler)

    override fun getPresenter() = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // getInt returns 0 when the key is absent, and a null arguments bundle throws here.
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)

        // Created before the presenter, because the decline callback and the permission results
        // both depend on it.
        calendarHelper = CalendarHelper(this)

        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()

        // Created last, so any callback it makes already finds the adapters and views set up.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    protected abstract fun initToolbar()

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.layoutManager = LinearLayoutManager(serviceRv.context)
        // Both lists get a divider built from the same subclass drawable.
        serviceRv.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(serviceRv.context!!, drawableDividerId)))
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRv.adapter = recyclerAdapterService

        staffRv.layoutManager = LinearLayoutManager(staffRv.context)
        staffRv.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(staffRv.context!!, drawableDividerId)))
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        declineBookingBtn.apply {
            // The main template styles the button before its click listener is attached.
            menuController.mainTemplate.initButton(this, menuController)
            setOnClickListener {
                // Declining is allowed only while the appointment reports isAbleToCancel.
                // Otherwise the user gets a toast that states the cancellation window.
                if (appointment.isAbleToCancel) {
                    showWouldLikeToDeclineDialog()
                } else {
                    showCantDeclineToast()
                }
            }
        }
    }

    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        // The booking id is formatted into the string resource, and the date is formatted with
        // getDefaultDate.
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        depositAmountTv.text = depositAmountText
        discountAmountTv.text = discountAmountText
        // The button is shown only when the status is BOOKED, and it is hidden for every other
        // status.
        declineBookingBtn.visibleIf(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    // Hides the staff list when there is no staff to show
    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty list hides the staff list. A non-empty one shows the list and fills the
        // adapter with it.
        appointmentStaffs?.takeUnless { appointmentStaffs.isEmpty() }?.also {
            staffRv.isVisible()
            recyclerAdapterStaff.setModelList(it)
        } ?: staffRv.gone()
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // The content child is selected on error too, so the screen still leaves its initial child
        // when loading fails.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The lambda runs as CalendarHelper's completion step, which may first have to request
        // calendar permission. Afterwards the fragment's own appointment is marked cancelled,
        // rather than the passed model, and the activity navigates back.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")

        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DECLINE) {
                    // The dialog is dismissed before the decline request is sent, so it does not
                    // stay open while the presenter works.
                    it.dismiss()
                    presenter.requestDeclineBooking(appointment)
                }.show()
    }

    private fun showCantDeclineToast() {
        // The configured bookingCancellationTimeMs is converted with msToHours and inserted into
        // the message.
        val errorStr = getString(R.string.CANT_DECLINE_BEFORE_TIME, msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs))
        showInfoToast(errorStr)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets CalendarHelper continue the pending calendar deletion once the user
        // answers the permission request.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
