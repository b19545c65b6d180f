/*
 * Shows the booking services list in the Violet style, with a plain toolbar and a status bar view.
 * Picking a row always runs the base click handler first. Only when the service has additional
 * services does the fragment then navigate to a separate additional-services screen, passing the
 * whole service, instead of opening a panel.
 */
package com.ralvevex.app13351.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun getLayoutRes() = R.layout.fragment_booking_service_violet

    companion object {
        /**
         * Puts the category id and name under the base class keys, the same ones the Substance
         * variant uses.
         */
        fun newInstance(categoryId: Int, categoryName: String) = VioletBookingServicesFragment().apply {
            arguments = Bundle().apply {
                putInt(BaseBookingServicesFragment.EXTRA_CATEGORY_ID, categoryId)
                putString(BaseBookingServicesFragment.EXTRA_CATEGORY_NAME, categoryName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun createRecyclerAdapter(): VioletBookingServiceAdapter =
            VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * The base handler runs before navigation. Services with an empty additions list stay on this
     * screen.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { service, position ->
        super.onBookingServiceItemClick.invoke(service, position)
        if (service.additionalServices.isNotEmpty()) {
            menuController.navigationController.goBookingAdditionalServices(service)
        }
    }
}
