/*
 * Base screen that lists the booking services of one category in a pull-to-refresh list, leaving
 * layout, adapter and toolbar title to subclasses. onAttach takes the host activity as the
 * MenuController, and onViewCreated depends on it. onViewCreated reads the category arguments,
 * builds the presenter, wires the placeholder, list and refresh layout, then asks for services.
 * The presenter answers through the success and error callbacks. Both callbacks stop the spinner
 * and switch the flipper to the list. Item clicks either open the calendar directly or make the
 * tapped service the presenter's current one.
 */
package com.ralvevex.app13351.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment : BaseFragment(), BookingServicesContract.View {

    companion object {

        val TAG = BaseBookingServicesFragment::class.java.simpleName

        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        /**
         * Index of the ViewFlipper child that holds the list; both presenter callbacks switch to
         * it.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    abstract fun getLayoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // onAttach runs before onViewCreated, so brandColor and navigation are available when the
        // views are wired.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // presenter and categoryName are assigned only inside this block, so later uses of either
        // rely on arguments having been set, as newInstance does.
        arguments?.apply {
            // A missing id becomes -1 and is handed to the presenter unchanged.
            val categoryId = getInt(EXTRA_CATEGORY_ID, -1)
            categoryName = getString(EXTRA_CATEGORY_NAME, "").orEmpty()
            presenter = BookingServicesPresenter(this@BaseBookingServicesFragment, menuController, categoryId)
        }

        placeholder.setColor(menuController.brandColor)

        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)

            // Subclasses may use presenter and menuController in createRecyclerAdapter, because
            // both are set by this point.
            recyclerAdapter = createRecyclerAdapter()
            adapter = recyclerAdapter
        }

        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseBookingServicesFragment)
        }

        // The request comes last so the adapter and views exist before a result can arrive.
        presenter.requestBookingServices()
    }

    abstract fun createRecyclerAdapter(): BaseBookingServiceAdapter

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val defaultToolbarTitle = getString(R.string.SERVICES)
        // An empty category name falls back to R.string.SERVICES; for example, "" gives that
        // string, while "Hair" gives "Hair".
        val toolbarTitle = categoryName.takeIfNotNullNorEmpty() ?: defaultToolbarTitle
        setToolbarTitle(toolbarTitle)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Clears any spinner still running, since a request may finish while the screen is paused.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        // The success and error paths both reset the placeholder to its text state, so an empty or
        // failed load shows text in the list area.
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun isDrawerEnabled() = false

    /**
     * A service without extras opens the calendar at once with no additional ids. Otherwise the
     * tap only records and highlights the service when it differs from the presenter's current id.
     * For example, with current id 5, tapping service 5 does nothing and tapping 7 selects
     * position and id 7.
     */
    protected open val onBookingServiceItemClick: (bookingService: BookingService, position: Int) -> Unit = { bookingService, pos ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(
                bookingService.id, bookingService.title, bookingService.description, ArrayList())
        } else if (presenter.getServiceId() != bookingService.id) {
            presenter.setServiceId(bookingService.id)
            recyclerAdapter.selectItem(pos)
            recycler.smoothScrollToPosition(pos)
        }
    }

    protected lateinit var presenter: BookingServicesContract.Presenter

    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var menuController: MenuController

    /**
     * Each property is looked up by id through the view delegate, so read it only while the
     * fragment's view exists.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.service_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.booking_service_list)
    protected val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected lateinit var categoryName: String
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter
}
