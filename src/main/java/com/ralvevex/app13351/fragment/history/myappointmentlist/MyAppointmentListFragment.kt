package com.ralvevex.app13351.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.BasePaginationListFragment
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.eventbus.TryAgainEvent
import com.ralvevex.app13351.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.CalendarHelper
import com.ralvevex.app13351.util.showSnackbar
import com.ralvevex.app13351.util.msToHours
import com.ralvevex.app13351.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.showInfoToast
import com.ralvevex.app13351.util.extension.android.showSuccessToast
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    override fun getPresenter() = _presenter

    private lateinit var _presenter: MyAppointmentListContract.Presenter

    private val rootView: View by view(R.id.rootView)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)

    private lateinit var calendarHelper: CalendarHelper

    private lateinit var recyclerAdapter: MyAppointmentListAdapter
    private lateinit var menuController: MenuController
    private var isLoading: Boolean = false
    private var isLast: Boolean = false
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        _presenter = MyAppointmentListPresenter(this, menuController)
        _presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            refreshLayout.isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler(): RecyclerView = recycler.apply {
        addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)))
        val manager = LinearLayoutManager(activity)
        layoutManager = manager
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        adapter = recyclerAdapter
        addOnScrollListener(RecyclerBottomScrolledListener(manager, this@MyAppointmentListFragment))
    }

    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        _presenter.requestMyAppointmentsPaginationInfo(isPagination)
        isLoading = true
    }

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment = event.appointment
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, event.position)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL) { dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.DECLINE) { dialog ->
                    dialog.dismiss()
                    appointmentToDecline = appointment
                    appointmentToDeclinePosition = positionInList
                    _presenter.requestDeclineBooking(appointment)
                }
                .show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)))
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        isLoading = false
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        rootView.showSnackbar(errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val appointments = response.data
        if (!appointments.isNullOrEmpty()) {
            card.visible()
            recyclerAdapter.updateAppointments(appointments, isPagination)
        } else if (!isPagination) {
            card.gone()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    companion object {

        fun newInstance(): MyAppointmentListFragment {
            return MyAppointmentListFragment()
        }
    }
}
