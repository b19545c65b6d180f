/*
 * Gives the shared date list a blueberry row layout and builds each view holder with the menu
 * controller. Binding, selection and data come from BaseBookingDateAdapter, and this adapter adds
 * no click listener.
 */
package com.ralvevex.app13351.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13351.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder =
            BlueberryBookingDateViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_booking_date_blueberry, parent, false), menuController)

}
