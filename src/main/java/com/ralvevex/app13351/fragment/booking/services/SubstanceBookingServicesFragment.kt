/*
 * Shows the booking services list in the Substance style, where picking a service that has
 * additional services opens a panel fragment listing them. The panel is created in onViewCreated
 * and reports back through three listener interfaces. Item toggles go to the presenter. The Next
 * button dismisses the panel and opens the booking calendar with the presenter's service id and
 * chosen additional ids. Collapsing the panel resets the presenter's selection and unselects every
 * row.
 */
package com.ralvevex.app13351.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(), SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
    SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener, SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    /**
     * Set in onViewCreated, so a row click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    override fun getLayoutRes() = R.layout.fragment_booking_service_substance

    companion object {
        /**
         * Puts the category id and name under the base class keys in the arguments bundle, so they
         * survive fragment recreation.
         */
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment =
            SubstanceBookingServicesFragment().apply {
                arguments = Bundle().apply {
                    putInt(BaseBookingServicesFragment.EXTRA_CATEGORY_ID, categoryId)
                    putString(BaseBookingServicesFragment.EXTRA_CATEGORY_NAME, categoryName)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A new panel is made each time the view is created and wired to this fragment before any
        // row can be clicked.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        additionalServicePanelFragment.setOnNextButtonClickListener(this)
        additionalServicePanelFragment.setOnAdditionalServiceClickListener(this)
        additionalServicePanelFragment.setOnPanelCollapsedListener(this)
    }

    /**
     * Services without additions only run the base handler. For a service with additions, earlier
     * picks are cleared first. The panel is shown and filled only if it is not already added,
     * because showing an added fragment again throws. A tap while the panel is open therefore only
     * clears picks and runs the base handler.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { service, position ->
        if (service.additionalServices.isNotEmpty()) {
            presenter.clearAdditionalServices()
            if (!additionalServicePanelFragment.isAdded) {
                additionalServicePanelFragment.show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                additionalServicePanelFragment.setAdditions(service.additionalServices, service.title, service.description)
            }
        }
        super.onBookingServiceItemClick.invoke(service, position)
    }

    override fun createRecyclerAdapter(): SubstanceBookingServiceAdapter =
            SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        // The panel is dismissed before navigating. The ids passed come from the presenter, which
        // onAdditionalServiceItemClick keeps up to date.
        additionalServicePanelFragment.dismiss()
        menuController.navigationController.goBookingCalendar(
            presenter.getServiceId(),
            categoryName,
            description,
            presenter.getAdditionalServiceIds()
        )
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        // Clearing the additions and setting the NO_SERVICE_ID sentinel means a collapsed panel
        // leaves no partial choice behind, and the list is unselected to match.
        presenter.run {
            clearAdditionalServices()
            setServiceId(BookingServicesPresenter.NO_SERVICE_ID)
        }
        recyclerAdapter.unSelectAll()
    }
}
