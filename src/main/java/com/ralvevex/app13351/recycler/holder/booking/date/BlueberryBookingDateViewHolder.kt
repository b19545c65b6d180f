/*
 * Date row that shows the day of month as digits and marks selection by text colour instead of an
 * image. Both text views get the menu controller's brand colour when the row is selected or sits
 * at adapter position 0, and the blue-grey resource colour otherwise. For example, position 0
 * unselected is brand-coloured, while position 3 unselected is blue-grey.
 */
package com.ralvevex.app13351.recycler.holder.booking.date

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(
    private val root: View,
    private val menuController: MenuController
) : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = "${date.dayOfMonth}"

        if (adapterPosition != 0 && !isSelected) {
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        } else {
            colorifyViews(menuController.brandColor)
        }
    }

    private fun colorifyViews(@ColorInt textColor: Int) {
        dayOfWeekView.setTextColor(textColor)
        dateView.setTextColor(textColor)
    }
}
