/*
 * Shows the shared date list with the substance row layout and reports each row tap to the given
 * callback as that row's position. Binding and selection come from BaseBookingDateAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13351.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: (position: Int) -> Unit)
    : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder =
            SubstanceBookingDateViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_date_substance, parent, false))


    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A tap does not change the selection here. A row is highlighted only after selectItem is
        // called with its position.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
}
