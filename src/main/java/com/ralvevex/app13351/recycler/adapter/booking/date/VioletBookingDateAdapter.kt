/*
 * Shows the shared date list with the violet row layout and passes each row tap's position to the
 * callback given in the constructor. Everything else comes from BaseBookingDateAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13351.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder =
            VioletBookingDateViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_date_violet, parent, false))

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The listener is set again on every bind, so a reused view reports the position it was
        // last bound to. The selection does not move unless selectItem is called.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }

}
