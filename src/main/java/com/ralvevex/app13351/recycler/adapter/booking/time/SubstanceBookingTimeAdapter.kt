/*
 * Supplies the substance-styled row layout for the selectable booking time list, while item
 * storage, the selection flag and click reporting come from BaseSelectableBookingTimeAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app13351.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (CalendarItem, Int) -> Unit
) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_time_substance, parent, false)
        // The format is read from app config each time a holder is created. Holders made after a
        // config change use the new format, and holders that already exist keep the one they were
        // given.
        val timeFormat = menuController.appConfigStorage.timeFormat
        return SubstanceBookingTimeViewHolder(view, timeFormat)
    }
}
