/*
 * Abstract booking-confirmation screen that shows the chosen services, the staff member, a comment
 * box, a coupon field and cash or credit-card payment choices, then hands each user action to a
 * BookingConfirmContract presenter. onViewCreated wires everything in a fixed order: settings,
 * listeners, both recyclers, then the presenter built from the CalendarItem argument, and only
 * then the initial button selection and data fill. Results come back through the View callbacks,
 * which flip the confirm button between button and progress, show error toasts, update the coupon
 * view, or open a payment panel from a subclass. A successful booking is inserted into the device
 * calendar before the presenter completes the purchase.
 */
package com.ralvevex.app13351.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13351.model.booking.BookingConfirmResponse
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.model.settings.AppSettings
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app13351.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app13351.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app13351.util.CalendarHelper
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    companion object {
        val TAG = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        /**
         * Index of the confirm button child inside the ViewFlipper; PROGRESS is the spinner child,
         * so the layout must order them this way.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
        /**
         * Sentinel the caller puts in the arguments to mean any staff. Bundle.getInt returns 0 for
         * an absent key, not this value.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.booking_comment)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    protected lateinit var presenter: BookingConfirmContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController
    private lateinit var calendarHelper: CalendarHelper
    protected lateinit var appSettings: AppSettings

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    private lateinit var panelFragment: BasePaymentPanelFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // The host activity must implement MenuController; its settings, image downloader and
        // storage are used throughout the screen.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Read before initListeners and the recyclers, because initPaymentRecycler fills its
        // adapter from appSettings.paymentProviders.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)

        initListeners()

        initServicesRecycler()
        // Both adapters must exist before initViews and fillViews below, which call
        // selectFirstItem and setData on them. The payment adapter's lambda reads presenter only
        // when clicked, so building it before the presenter is assigned works.
        initPaymentRecycler()

        val calendarItem = arguments!!.getParcelable<CalendarItem>(EXTRA_CALENDAR_ITEM)
        val selectedStaffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        // The presenter is created, and initViews and fillViews run, only when the CalendarItem
        // argument is present.
        calendarItem?.let {
            presenter = BookingConfirmPresenter(this, menuController, it, selectedStaffId)

            initViews(calendarItem)
            fillViews(calendarItem, selectedStaffId)
        }
    }

    abstract fun selectCreditCardButton()
    abstract fun selectCashButton()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so CalendarHelper can continue the calendar insertion started in
        // onRequestBookingConfirmSuccess once the user answers the permission prompt.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    override fun isDrawerEnabled() = false

    open fun initViews(calendarItem: CalendarItem) {
        // A payment button is shown only if at least one service has a price. For example, two
        // services with empty price lists hide both buttons even when the settings allow payment.
        val hasPrices = calendarItem.services.any { it.prices.isNotEmpty() }

        cashBtn.visibleIf(appSettings.isCashPaymentAvailable && hasPrices)
        creditCardBtn.visibleIf(appSettings.isCreditCardPaymentAvailable && hasPrices)

        // selects which button is pressed first
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // The provider list is shown up front only when credit card is the sole method; with cash
        // preselected it stays hidden until the card button is pressed.
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable)
            showPaymentTypes()

        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        // The fragment itself receives the coupon view's apply events in onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)

        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }

        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }

        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // Sends the raw comment text and coupon code; the presenter decides whether to book
            // directly or call showPaymentPanel.
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    private fun showPaymentTypes() {
        // Made visible before scaling up, so the grow animation is seen from its current scale.
        paymentTypeContainerLl.visible()
        paymentTypeContainerLl.animate().scaleX(1.0f).scaleY(1.0f).start()
    }

    private fun hidePaymentTypes() {
        // Shrinks first and sets the view to gone only in the end action, so the layout collapses
        // after the animation finishes, not before it.
        paymentTypeContainerLl.animate().scaleX(0.0f).scaleY(0.0f).withEndAction {
            paymentTypeContainerLl.gone()
        }.start()
    }

    private fun initServicesRecycler() {
        servicesRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            
            bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
            // `also` returns the same adapter, so the field and the RecyclerView share one
            // instance that later setData calls update.
            bookingConfirmServicesAdapter.also { adapter = it }
        }
    }

    protected open fun initPaymentRecycler() {
        paymentsRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            // Each provider tap is passed to the presenter; the adapter's items come from the app
            // settings, not from the booking.
            bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(menuController, { presenter.onPaymentTypeClicked(it) })
            bookingPaymentTypeAdapter.addAll(appSettings.paymentProviders)
            paymentsRv.adapter = bookingPaymentTypeAdapter
        }
    }

    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)

        // With a specific staff selected, the first entry of calendarItem.staffs is taken as that
        // person, so the list must not be empty (first() throws otherwise). Without one, a
        // placeholder image and the localized ANY label are shown.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image,
                    R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // Set on each resume so the title is restored when the screen returns from another
        // fragment that changed the shared toolbar.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // Only a zero-length code is rejected here; a code of spaces still goes to the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.applyBookingCoupon(couponText)
        }
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // Switches back from progress to the button before the calendar step. completeBooking runs
        // in the CalendarHelper callback, so the purchase finishes only after the permission and
        // insertion flow.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Restores the button so the user can retry after the error toast.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The coupon view resets its own verified state on error; the toast carries the server
        // message or the resource id.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // Stored in a field because onConfirmButtonClicked dismisses this same instance. That
        // callback must follow showPaymentPanel, or the lateinit field is unset.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        // Shown with childFragmentManager, so the panel belongs to this fragment and is removed
        // together with it.
        panelFragment.show(childFragmentManager, BasePaymentPanelFragment.TAG)
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    /**
     * Called by the payment panel; isFull selects full payment versus deposit for the presenter,
     * which again receives the current comment and coupon code.
     */
    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }

    override fun showPaymentProviderError() {
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
}
