/*
 * Expandable booking service card. On top of the base binding, it fills a duration/price line,
 * lists additional services in a horizontal inner list, colours the next button with the brand
 * colour and forwards that button's clicks. bind calls the base bind first, because fillData reads
 * price and duration from the service the base stores. It then calls initRecyclerView before
 * fillData, because fillData uses the adapter that initRecyclerView creates. The additional
 * services section scales open or shut with the selection state.
 */
package com.ralvevex.app13351.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app13351.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.extension.android.visibleIf

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit)
    : BaseBookingServiceViewHolder(root, menuController) {

    companion object {
        private const val HIDE_SCALE_VALUE = 0f
        private const val SHOW_SCALE_VALUE = 1f
    }

    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    /**
     * A new adapter is created on every bind; it is uninitialised until initRecyclerView first
     * runs.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)

        // Each bind sets a fresh listener that captures this bind's service, so a recycled holder
        // reports the service it currently shows.
        nextBtn.setOnClickListener {
            onBookingServiceNextButtonClickListener.invoke(bookingService)
        }
    }

    private fun getPriceDurationString(): String {
        return "${getFormattedDuration()}/${getFormattedPrice()}"
    }

    private fun fillData(bookingService: BookingService) {
        // If the duration formats to D and the price to P, the text is "D/P"; an empty formatted
        // price leaves only D.
        timePriceView.text = if (getFormattedPrice().isNotEmpty()) {
            getPriceDurationString()
        } else {
            getFormattedDuration()
        }

        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        val context = recyclerAdditionalServices.context
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Inner item clicks go straight to the (Int, Boolean) callback that was given to this
        // holder.
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // bind runs again on every rebind; add the spacing only once
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scale Y animates to 1 when selected and to 0 otherwise. The visibility change runs
        // through visibleIf at the start of the animation, before any scaling happens.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.visibleIf(isSelected) }
                .start()
    }
}
