/*
 * Reads one booking service from its arguments, lists its additional services and gathers the ids
 * the user toggles on. The adapter's callback and the Next button share additionalServiceIds: the
 * adapter edits it, and the button passes a copy to the booking calendar with the service's id,
 * title and description. The fragment must be built through newInstance, because onViewCreated
 * needs the argument that newInstance stores.
 */
package com.ralvevex.app13351.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.parcelGson
import com.ralvevex.app13351.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg

import timber.log.Timber

/**
 * Violet screen for picking the additional services of one booking service before the calendar,
 * in place of the Substance bottom panel.
 */
class VioletBookingAdditionalServicesFragment : Fragment(), OnDrawerOptionEnabled {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.status_bar)
    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)

    private lateinit var menuController: MenuController
    private lateinit var bookingService: BookingService
    /**
     * Picked ids in the order they were picked. An id toggled off is removed by value, so its
     * position among the others does not matter.
     */
    private val additionalServiceIds = mutableListOf<Int>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController. The toolbar, the adapter, the button
        // background and the navigation all come from it.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The JSON was written by newInstance with the same parcelGson. Without arguments, the !!
        // makes this line throw.
        bookingService = parcelGson.fromJson(arguments!!.getString(EXTRA_BOOKING_SERVICE), BookingService::class.java)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        toolbar.title = bookingService.title

        // Each new view starts with nothing picked, as the adapter does.
        additionalServiceIds.clear()
        additionalServicesRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The callback gets an id and whether it was switched on. For example, (5, true) then
            // (5, false) leaves the list as it was.
            adapter = AdditionalServiceAdapter(menuController) { id, isAdd ->
                if (isAdd) additionalServiceIds.add(id) else additionalServiceIds.remove(id)
            }.apply { setAdditionalServices(bookingService.additionalServices) }
        }

        nextBtn.apply {
            background = substanceButtonBg(resources, menuController.brandGradient)
            setOnClickListener {
                // The ArrayList copy fixes the picks at the moment of the tap, so later toggles
                // here do not change the list the calendar got.
                menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title,
                        bookingService.description, ArrayList(additionalServiceIds))
            }
        }
    }

    override fun isDrawerEnabled() = false

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        fun newInstance(bookingService: BookingService) = VioletBookingAdditionalServicesFragment().apply {
            // Only the JSON string goes into the Bundle, so BookingService needs no Parcelable
            // support.
            arguments = Bundle().apply { putString(EXTRA_BOOKING_SERVICE, parcelGson.toJson(bookingService)) }
        }
    }
}
