/*
 * Shows a calendar with a sliding-up panel listing the events of the chosen day. On view creation
 * it styles the toolbar and status bar, runs the base setup, sizes the panel and shows today's
 * date. Picking a day updates the date label and asks the presenter for that day's events. Each
 * result toggles an empty-state container before the base class handles it.
 */
package com.ralvevex.app13351.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13351.util.getSpaceDate
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {

        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }

        /**
         * Zero removes the panel shadow.
         */
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0
    }

    override fun getLayoutRes() = R.layout.fragment_event_calendar_blueberry

    override val headerFontPath = "fonts/montserrat_medium.ttf"

    override val textFontPath = "fonts/montserrat_regular.ttf"

    private val statusBar: View by view(R.id.status_bar_blue)

    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    private val dateView: TextView by view(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    /**
     * Built on first access; this fragment receives the item clicks.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        dateView.text = LocalDateTime.now().getSpaceDate()
    }

    private fun initSlidingLayout() {
        slidingLayout.apply {
            shadowHeight = SLIDING_PANEL_SHADOW_HEIGHT
            // getDimension gives pixels as a float, and toInt drops the fraction, so 120.5 becomes
            // 120.
            panelHeight = resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
        }
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // Registration is posted, so it runs after any work already queued on the view.
            post {
                setOnDateChangedListener { _, date, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    // Only the date fields change, so timeInMillis is the current time of day on
                    // the picked date.
                    calendar.set(date.year, date.month, date.day)
                    dateView.text = LocalDateTime.fromCalendarFields(calendar).getSpaceDate()
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        // The passed title is ignored; the CALENDAR string is always shown.
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // Shown only when the list is empty.
        containerEmpty.visibleIf(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}
