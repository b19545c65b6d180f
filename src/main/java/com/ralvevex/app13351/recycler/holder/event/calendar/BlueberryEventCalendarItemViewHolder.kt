/*
 * Calendar row that shows the selected shape only at the first adapter position and tints the
 * default shape with the brand color on every bind.
 */
package com.ralvevex.app13351.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.visibleIf

class BlueberryEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController)
    : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // This is re-evaluated on each bind, so a recycled holder that is no longer at position 0
        // hides the selected shape again.
        selectedShape.visibleIf(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
