/*
 * Shows a month calendar above a list of events and acts as the view for an event-calendar
 * presenter. After attach it takes the host activity as a MenuController. When the view is created
 * it builds the presenter, sets up the calendar and list, and asks for events at the current time.
 * Presenter callbacks switch the flipper to its content child, mark dates that have events, and
 * fill the list. Subclasses supply the layout, fonts, adapter and toolbar title.
 */
package com.ralvevex.app13351.fragment.events.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.event.EventCalendarItem
import com.ralvevex.app13351.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
        /**
         * Index of the flipper child shown when loading ends, on success and on error alike, so
         * the layout must put its content view at child 1.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1
    }

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EventCalendarContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.event_calendar_view_flipper)
    protected val calendarView by view<EventCalendarView>(R.id.calendar)
    private val eventsRv by view<RecyclerView>(R.id.events_recycler)

    /**
     * Lazy, and it reads context!!, so first access must come after attach; initCalendarView tints
     * its stroke before handing it to the decorator.
     */
    internal val calendarCircleIconBg: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle)
    }

    //region ================================ Initialization ============================================================
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; it is set here so that onViewCreated
        // can pass it to the presenter.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is built each time the view is created; it must exist before the load
        // call below and before the month listener fires.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()
        presenter.loadEventsFullCalendar(Calendar.getInstance().timeInMillis)
    }

    override fun onDestroyView() {
        // Clears the adapter first, so the recycler being torn down no longer references the
        // subclass-owned recyclerAdapter.
        eventsRv.adapter = null
        super.onDestroyView()
    }

    open fun initCalendarView() {
        calendarCircleIconBg?.colorizeBackgroundDrawableStroke(menuController.brandColor)
        calendarView.apply {
            // post defers this setup to the view's message queue, so it runs after the current
            // pass rather than inline.
            post {
                setSelectionColor(menuController.brandColor)
                setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
                setCurrentDate(Calendar.getInstance())
                setHeaderTextTypeFace(headerFontPath)
                // Builds a Calendar from the reported day's year, month and day, keeping the
                // current time of day, and asks the presenter for that month's marked days through
                // loadEventsCalendar rather than the full load used at startup.
                setOnMonthChangedListener { _: MaterialCalendarView, day: CalendarDay ->
                    val selectedMonth: Calendar = Calendar.getInstance(Locale.getDefault())
                            .apply {
                                set(day.year, day.month, day.day)
                            }
                    presenter.loadEventsCalendar(selectedMonth.timeInMillis)
                }
                // If the drawable is null, run yields null and null is passed to addDecorator.
                addDecorator(calendarCircleIconBg?.run(::CircleCalendarDecorator))
            }
        }
    }

    abstract val headerFontPath: String
    abstract val textFontPath: String

    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    private fun initRecycler() {
        eventsRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }
    //endregion

    //region ================================ Menu ============================================================
    override fun isDrawerEnabled(): Boolean = false
    //endregion

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored when returning to this screen.
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    abstract fun setToolbarTitle(title: String)

    //region ================================ EventCalendarContract.View ============================================================

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        // Each returned day is marked selected; nothing here clears earlier selections, so marks
        // from months already viewed stay set.
        eventsCalendar.forEach {
            calendarView.setDateSelected(CalendarDay.from(it.day.toDate()), true)
        }
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        // An empty result hides the list and skips setEvents, so the adapter keeps its previous
        // events while hidden.
        eventsRv.visibleIf(events.isNotEmpty())
        if (events.isNotEmpty()) recyclerAdapter.setEvents(events)
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // context!! requires the fragment to still be attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    //endregion

    abstract fun getLayoutRes(): Int
}
