/*
 * Shows the day-by-day event calendar with its own toolbar, fonts, layout and an image for days
 * without events. When the base class sets up the calendar view, a date listener is added that
 * turns the picked day into epoch milliseconds and asks the presenter for that day's events. When
 * the load succeeds, the empty image is shown for an empty list.
 */
package com.ralvevex.app13351.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val emptyView by view<ImageView>(R.id.empty_view)

    override val headerFontPath = "fonts/avenir_black.ttf"
    override val textFontPath = "fonts/avenir_roman.ttf"

    override val recyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }

    override fun getLayoutRes() = R.layout.fragment_event_calendar_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // post runs the registration later on the UI thread, after the base calendar setup has
            // returned.
            post {
                setOnDateChangedListener { widget, date, selected ->
                    val locale = Locale.getDefault()
                    // getInstance starts at the current moment, and set(year, month, day) changes
                    // only the date fields. The time of day therefore stays the current clock
                    // time: picking a day at 14:30 sends that day at 14:30 in milliseconds, not
                    // midnight.
                    val selectedTime = Calendar.getInstance(locale)
                    selectedTime.set(date.year, date.month, date.day)
                    presenter.loadEventsByDate(selectedTime.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)
        // Runs after the base class has handled the list.
        emptyView.visibleIf(events.isEmpty())
    }

    companion object {
        /**
         * Holds the simple class name, "SubstanceEventCalendarFragment".
         */
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance(): SubstanceEventCalendarFragment {
            return SubstanceEventCalendarFragment()
        }
    }
}
