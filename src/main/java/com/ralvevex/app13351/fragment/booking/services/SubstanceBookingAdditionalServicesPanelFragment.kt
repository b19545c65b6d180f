/*
 * Bottom sheet that shows a category's additional services in a horizontal list and sends item
 * clicks, the next-button press and its own dismissal back to listeners set by its creator. The
 * creator builds it with newInstance, sets all three listeners and calls setAdditions before
 * showing it. onViewCreated then builds the list adapter, reads the category name, description and
 * services from the arguments and wires the next button. onDismiss reports the collapse. The
 * fragment keeps no selection of its own; each item click goes straight to the item-click
 * listener.
 */
package com.ralvevex.app13351.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13351.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)

    /**
     * Set in onAttach from the host context; it gives the button's brand gradient and is handed to
     * the list adapter.
     */
    private lateinit var menuController: MenuController
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener
    private lateinit var description: String
    private lateinit var categoryName: String

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A panel the system recreated has lost its listeners; the services screen makes a new one.
        if (!::onPanelCollapsedListener.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Runs before the arguments are read because the adapter must exist before
        // setAdditionalServices fills it. It also needs the item-click listener already set, or
        // the lateinit access throws.
        initAdditionalRecyclerView()

        // The category name is required, so the double-bang throws if setAdditions was not called
        // first; a missing description just becomes an empty string.
        categoryName = arguments!!.getString(EXTRA_CATEGORY_NAME)!!
        description = arguments?.getString(EXTRA_DESCRIPTION) ?: ""

        nextBtn.apply {
            background = resources.substanceButtonBg(menuController.brandGradient)
            // Sends the name and description read above, not whatever the arguments hold when the
            // button is tapped.
            setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description) }
        }

        // A missing list becomes an empty one, so the adapter is always given a list; unSelectAll
        // runs after the new items are set.
        arguments?.getParcelableArrayList<AdditionalService>(EXTRA_ADDITIONAL_SERVICES)?.toList().orEmpty().let {
            additionalRecyclerAdapter.setAdditionalServices(it)
            additionalRecyclerAdapter.unSelectAll()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A recreated panel, dismissed in onViewCreated, has no listener to tell.
        if (::onPanelCollapsedListener.isInitialized) onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.apply {
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip measuring itself again.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The bound reference captures the listener object set at this moment, so calling
            // setOnAdditionalServiceClickListener later does not reach this adapter.
            additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener::onAdditionalServiceItemClick)
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = additionalRecyclerAdapter
        }
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    /**
     * Only stores the values as arguments; they are read in onViewCreated, so this must be called
     * before the panel is shown.
     */
    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        val bundle = Bundle()
        // The cast needs a real java.util.ArrayList; any other List, such as one made by listOf,
        // throws ClassCastException here.
        bundle.putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
        bundle.putString(EXTRA_CATEGORY_NAME, categoryName)
        bundle.putString(EXTRA_DESCRIPTION, description)
        // Replaces any earlier arguments as a whole, so all three values must be passed on every
        // call.
        arguments = bundle
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    companion object {
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName
        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Returns a panel with no arguments or listeners; setAdditions and the three listener
         * setters must follow before it is shown.
         */
        fun newInstance() = SubstanceBookingAdditionalServicesPanelFragment()
    }

}
