/*
 * Builds the booking calendar in the "substance" style: a custom toolbar, horizontally scrolling
 * time slots with spacing, and the matching staff and date adapters. It passes the base class's
 * click handlers into those adapters, so selection logic stays in the base class. newInstance
 * stores its arguments under the base class's keys, which the base class reads back. The staff
 * label is shown only when the booking has no additional services.
 */
package com.ralvevex.app13351.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app13351.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app13351.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app13351.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

import com.ralvevex.app13351.R

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    companion object {
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        // The additional service ids are copied into an ArrayList because
        // Bundle.putIntegerArrayList takes only ArrayList; description may be null and is stored
        // as given.
        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String?,
                        additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {

            val fragment = SubstanceBookingCalendarFragment()

            val args = Bundle()
            args.putInt(BaseBookingCalendarFragment.EXTRA_SERVICE_ID, serviceId)
            args.putString(BaseBookingCalendarFragment.EXTRA_SERVICE_CATEGORY_NAME, categoryName)
            args.putString(BaseBookingCalendarFragment.EXTRA_DESCRIPTION, description)
            args.putIntegerArrayList(BaseBookingCalendarFragment.EXTRA_ADDITIONAL_SERVICE_IDS, ArrayList(additionalServiceIds))
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls super first, so the base setup, including initViews, runs before the substance
        // toolbar is attached to the base toolbar.
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter() = SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = SubstanceBookingDateAdapter(onBookingDateClick)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)

        // An empty list shows the staff label; any additional service ids hide it.
        labelStaff.visibleIf(additionalServiceIds.isEmpty())
    }

    /**
     * Replaces the base setup instead of extending it. It must assign bookingTimesAdapter, because
     * the base click handlers and setFreeTimes depend on it.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(timesRv.context))
        // Time slots scroll horizontally, with the same spacing decoration used on the dates list.
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }
}
