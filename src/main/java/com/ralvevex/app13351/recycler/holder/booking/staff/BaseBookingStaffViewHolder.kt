/*
 * Base holder for booking staff rows; it handles only the selected marker, and subclasses call
 * bind(isSelected) for it before binding their own views.
 */
package com.ralvevex.app13351.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

abstract class BaseBookingStaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    /**
     * Call this on every rebind, because a recycled holder keeps its last marker state.
     */
    fun bind(isSelected: Boolean) {
        selectedView.visibleIf(isSelected)
    }
}
