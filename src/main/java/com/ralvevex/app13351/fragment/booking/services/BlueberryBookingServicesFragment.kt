/*
 * Concrete services screen with its own layout, a styled toolbar and status bar, and a Blueberry
 * list adapter. newInstance stores the category id and name under the base keys that onViewCreated
 * reads back.
 */
package com.ralvevex.app13351.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    companion object {

        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val fragment = BlueberryBookingServicesFragment()
            fragment.arguments = Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_service_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after the base setup, so menuController and toolbar are ready for styling.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The third callback forwards extra-service toggles to the presenter. The last one opens the
     * calendar with the presenter's current service id and collected extra ids, and takes only
     * title and description from the clicked service.
     */
    override fun createRecyclerAdapter() = BlueberryBookingServiceAdapter(
        menuController,
        onBookingServiceItemClick,
        presenter::additionalServiceItemClick,
        { service -> menuController.navigationController.goBookingCalendar(
            presenter.getServiceId(), service.title, service.description, presenter.getAdditionalServiceIds()) })

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    private val statusBar: View by view(R.id.status_bar)
}
