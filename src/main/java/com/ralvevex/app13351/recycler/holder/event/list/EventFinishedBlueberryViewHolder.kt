/*
 * Fills a list row for a finished event with its description, start date and location address, and
 * sends taps on the share and location containers to listeners supplied by the adapter. Both bind
 * and initListeners call the base class first, then fill or wire views looked up once when the
 * holder is built.
 */
package com.ralvevex.app13351.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.preventMultipleClick

import timber.log.Timber

/**
 * Open so subclasses can add to bind and initListeners, which should keep calling super.
 */
open class EventFinishedBlueberryViewHolder(itemView: View, menuController: MenuController, onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener, onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener) : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val descriptionView = itemView.findViewById<TextView>(R.id.description)
    private val dateView = itemView.findViewById<TextView>(R.id.date)
    private val shareContainer = itemView.findViewById<LinearLayout>(R.id.container_share)
    private val locationContainer = itemView.findViewById<LinearLayout>(R.id.container_location)

    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        // Only the start date is shown, formatted by getDefaultDate.
        dateView.text = event.startDate.getDefaultDate()
        locationView.text = event.location.address
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareContainer)
            // The lambda captures the event passed to initListeners, so listeners must be set
            // again for each bound event or taps would report the earlier one.
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationContainer)
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
