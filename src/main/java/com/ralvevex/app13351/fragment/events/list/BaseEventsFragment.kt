/*
 * Lists events through EventsPresenter, with pull-to-refresh and more pages loaded when the list
 * is scrolled to the bottom. onViewCreated builds the presenter and the recycler, then starts the
 * first load with the spinner on. A full load replaces the adapter's events in onGetEventsSuccess,
 * while later pages are appended in onLoadMoreEventsSuccess. The fragment is also the listener for
 * each row action: opening details, sharing, attending and showing the location on a map.
 * Subclasses supply the layout, the row adapter and how the toolbar title is shown.
 */
package com.ralvevex.app13351.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventsResponseModel
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.toast.showErrorToast
import timber.log.Timber

/**
 * The events list of the drawer: loads the events page by page as the list is scrolled to its end,
 * and lets each event be opened, shared, attended and located. The calendar opens from the menu.
 */
abstract class BaseEventsFragment : BaseFragment(), EventsContract.View {

    companion object {
        val TAG: String = BaseEventsFragment::class.java.simpleName
    }

    /**
     * Assigned in onAttach; the presenter, the adapter and subclass code all get it from here.
     */
    protected lateinit var menuController: MenuController
    /**
     * The presenter is created before initRecycler because the adapter's listeners and the scroll
     * callback lead to it.
     */
    private lateinit var presenter: EventsContract.Presenter
    private lateinit var recyclerAdapter: BaseEventAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.events_recycler)
    private val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    abstract val layoutRes: Int

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventsPresenter(this, menuController)
        initRecycler()
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The spinner is turned on by hand, because the refresh listener only fires on a user
        // swipe and not for this first load started in code.
        swipeRefreshLayout.isRefreshing = true
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        // A null or empty server title falls back to the local EVENTS string.
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        swipeRefreshLayout.isRefreshing = false
        presenter.onPause()
    }

    /**
     * open, so subclasses can extend the recycler setup; the adapter must be set before any
     * success callback arrives.
     */
    open fun initRecycler() {
        // The fragment is passed four times, once for each listener interface it implements.
        recyclerAdapter = getRecyclerAdapter(menuController, this, this, this, this)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = recyclerAdapter
        recyclerView.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager,
                object : RecyclerBottomScrolledListener.BottomScrolledListener {
                    override fun onScrolled() {
                        // The presenter decides whether another page should be requested; the
                        // scroll listener only triggers the check.
                        if (presenter.shouldLoadMore()) {
                            presenter.loadMoreEvents()
                        }
                    }
                }))
    }

    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BaseEventAdapter

    abstract fun setToolbarTitle(title: String)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This menu holds the calendar item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_calendar) {
            menuController.navigationController.goEventsCalendar()
            return true
        }
        // Items not handled here return false so other handlers can take them.
        return false
    }

    override fun onRefresh() {
        presenter.loadEvents()
    }

    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        swipeRefreshLayout.isRefreshing = false
        // setEvents replaces the list; both the first load and a swipe refresh end here.
        recyclerAdapter.setEvents(eventsResponseModel.data)
    }

    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        // Pages loaded by scrolling go through addEvents, which keeps the rows already shown; the
        // spinner is not touched because it is never turned on for these.
        recyclerAdapter.addEvents(eventsResponseModel.data)
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        // Any failed request, a load-more included, clears the spinner and shows a toast;
        // context!! requires the fragment to be attached.
        swipeRefreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateEvent(eventId: Long) {
        recyclerAdapter.updateEvent(eventId)
    }

    override fun onEventItemClick(event: Event) {
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        // The flag from the adapter is passed through unchanged for the presenter to choose the
        // request.
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }
}
