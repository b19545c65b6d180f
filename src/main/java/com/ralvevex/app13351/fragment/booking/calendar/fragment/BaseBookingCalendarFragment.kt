/*
 * Runs the shared booking calendar screen, while subclasses supply the layout, presenter, staff
 * and date adapters, time list setup and toolbar title. onViewCreated reads the service id,
 * category name, additional service ids and description from the arguments, builds the presenter,
 * sets up the recyclers and then asks the presenter for the calendar. The presenter answers
 * through the contract callbacks: on success the flipper switches to the recycler child and the
 * presenter is told to fetch dates and free times; on error the same child is shown with a toast.
 * The next button takes the presenter's selected item to booking confirmation.
 */
package com.ralvevex.app13351.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app13351.model.booking.single.FullCalendar
import com.ralvevex.app13351.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13351.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app13351.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app13351.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.ExpandableTextView
import timber.log.Timber

abstract class BaseBookingCalendarFragment : BaseFragment(), BookingCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName

        // Index of the view flipper child holding the recyclers
        private const val RECYCLER_VIEW_CHILD_ID = 1

        /**
         * Argument key for the description text; an empty or missing value hides both the
         * description and its label.
         */
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        /**
         * Argument key for extra service ids; in the base setup a non-empty list hides the staff
         * list.
         */
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.calendar_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val staffRv by view<RecyclerView>(R.id.recycler_staff)
    protected val datesRv by view<RecyclerView>(R.id.recycler_date)
    protected val timesRv by view<RecyclerView>(R.id.recycler_time)
    protected val monthTv by view<TextView>(R.id.month)
    protected val nextBtn by view<Button>(R.id.next_button)
    protected val tvDescription by view<ExpandableTextView>(R.id.tvDescription)
    protected val tvDescriptionLabel by view<TextView>(R.id.tvLabelDescription)
    /**
     * Assigned in initStaffRecycler and initDatesRecycler, so any callback reaching these before
     * onViewCreated would throw on the uninitialized lateinit.
     */
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager
    /**
     * Assigned in onViewCreated, so getPresenter only works after that point.
     */
    protected lateinit var presenter: BookingCalendarContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    /**
     * Set from arguments in onViewCreated and read in onResume for the toolbar title.
     */
    protected lateinit var categoryName: String

    protected lateinit var menuController: MenuController

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Kept for the refresh brand color and for navigation to booking confirmation.
        menuController = context.castActivity(MenuController::class.java)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initListeners()

        // The fragment must be created with an arguments bundle, or this throws.
        val args = arguments!!
        // Bundle.getInt returns 0 when the key is absent.
        val serviceId = args.getInt(EXTRA_SERVICE_ID)
        categoryName = args.getString(EXTRA_SERVICE_CATEGORY_NAME, "") ?: ""

        // A missing list becomes an empty list, which means no additional services.
        val additionalServiceIds = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)?.toList()
                ?: emptyList()

        presenter = getBookingCalendarPresenter(serviceId, additionalServiceIds)

        // Same key read again for the view setup below.
        val servicesIds = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)?.toList()
                ?: emptyList()
        initViewsByAdditionalServiceIds(serviceId, servicesIds)

        val description = args.getString(EXTRA_DESCRIPTION, "") ?: ""
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        // Requested before the recyclers are set up; the month text arrives through
        // updateCurrentMonth.
        presenter.fetchCurrentMonth()

        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles pull-to-refresh through onRefresh, which requests the
        // calendar again.
        refreshLayout.setOnRefreshListener(this)

        // Runs last so the adapters already exist when the success callbacks fill them.
        presenter.requestCalendar()
    }

    abstract fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BaseBookingCalendarPresenter

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val defaultCategoryName = getString(R.string.CATEGORY)
        // An empty category name falls back to the R.string.CATEGORY text.
        setToolbarTitle(categoryName.takeIfNotNullNorEmpty() ?: defaultCategoryName)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Stops the spinner so it is not left running when the screen is paused mid-request.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    abstract fun setToolbarTitle(title: String)

    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        // For example, ids [5, 7] hide the staff list and an empty list shows it; subclasses may
        // override this.
        staffRv.visibleIf(additionalServiceIds.isEmpty())
    }

    private fun initStaffRecycler() {
        staffRv.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // Adds spacing between staff items through a custom decoration.
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))

            bookingStaffAdapter = getStaffAdapter()
            adapter = bookingStaffAdapter
        }
    }

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter

    protected open fun initDatesRecycler() {
        datesRv.apply {
            setHasFixedSize(true)

            // Kept as a field so subclasses can reach the date list's layout manager.
            dateLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            layoutManager = dateLayoutManager

            bookingDatesAdapter = getDatesAdapter()
            adapter = bookingDatesAdapter
        }
    }

    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    abstract fun initTimesRecycler()

    protected open fun initListeners() {
        // Called before the presenter is assigned, which works because the lambda only reads the
        // presenter when clicked.
        nextBtn.setOnClickListener { onNextButtonClick() }
    }

    private fun onNextButtonClick() {
        Timber.d("onNextButtonClick")

        // With no selected calendar item, the user gets a SELECT_DATE toast instead of navigating.
        val selectedCalendarItem = presenter.getSelectedCalendarItem()
        if (selectedCalendarItem != null) {
            menuController.navigationController.goBookingConfirm(selectedCalendarItem, presenter.getSelectedStaffId())
        } else {
            context!!.showErrorToast(R.string.SELECT_DATE)
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")

        presenter.requestCalendar()
    }

    /**
     * Default calendar: the staff list is filled from the appointment, then dates and default free
     * times are fetched.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()

        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)

        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * Suggested calendar sets no staff list and fetches suggested free times instead of default
     * ones.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()

        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }

    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        // Index 1 of the flipper holds the recyclers, replacing whatever child was shown before.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Highlights the tapped staff row, stores the staff id in the presenter and reloads default
     * free times for that staff member.
     */
    protected open val onBookingStaffItemClick = { staffId: Int, position: Int ->
        Timber.d("onBookingStaffItemClick")

        bookingStaffAdapter.selectItem(position)
        presenter.setSelectedStaffId(staffId)

        presenter.fetchDefaultFreeTimes()
    }

    /**
     * The recycler child is shown on error too, so the screen does not stay on the loading view.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID

        // Either an error resource id or a message may be null; both are passed to the toast
        // helper.
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        // Called by the presenter with already formatted month text.
        monthTv.text = month
    }
}
