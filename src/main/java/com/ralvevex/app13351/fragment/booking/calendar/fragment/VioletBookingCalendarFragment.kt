/*
 * Builds the booking calendar in the "violet" style. The brand colour fills the background, the
 * date strip and the empty label, and the month arrows are tinted white. Time slots appear in a
 * vertical list, and date, staff and time clicks go to the base class handlers through the violet
 * adapters. newInstance fills the same argument keys as the other calendar fragments, so the base
 * class reads them the same way.
 */
package com.ralvevex.app13351.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13351.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app13351.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app13351.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.view

import com.ralvevex.app13351.R

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
    BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    companion object {
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        // Copies the id list into an ArrayList for Bundle.putIntegerArrayList; a null description
        // is stored as is.
        fun newInstance(serviceId: Int,
                        categoryName: String,
                        description: String?,
                        additionalServiceIds: List<Int>): VioletBookingCalendarFragment {

            val fragment = VioletBookingCalendarFragment()

            val args = Bundle()
            args.putInt(BaseBookingCalendarFragment.EXTRA_SERVICE_ID, serviceId)
            args.putString(BaseBookingCalendarFragment.EXTRA_SERVICE_CATEGORY_NAME, categoryName)
            args.putString(BaseBookingCalendarFragment.EXTRA_DESCRIPTION, description)
            args.putIntegerArrayList(BaseBookingCalendarFragment.EXTRA_ADDITIONAL_SERVICE_IDS, ArrayList(additionalServiceIds))
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so the base views and initViews are already set up when
        // the toolbar and status bar are styled.
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        // Super keeps the brand-gradient next button; the lines after it only change colours.
        super.initViews()
        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)

        // Read once and applied to three views, so they all share the same brand colour.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        // Sets the title on the base toolbar directly, unlike the substance variant, which has its
        // own toolbar layout.
        toolbar.title = title
    }

    override fun getStaffAdapter() = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = VioletBookingDateAdapter(onBookingDateClick)

    /**
     * Assigns the lateinit times adapter that the base handlers use; the vertical list has no
     * spacing decoration and no fixed-size setting.
     */
    override fun initTimesRecycler() {
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }
}
