/*
 * Calendar row that paints its line view with the brand gradient after the shared name and address
 * binding.
 */
package com.ralvevex.app13351.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController)
    : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // Runs top to bottom on every bind, so a recycled row picks up the gradient the menu
        // controller holds at that moment.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
