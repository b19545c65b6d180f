/*
 * Row for a recommended booking date. bind toggles the selection marker with isSelected, writes
 * the date through getDefaultDayMonth, and tints the marker's background shape with the brand
 * colour. The date text turns white over the tinted marker when selected.
 */
package com.ralvevex.app13351.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.util.getDefaultDayMonth
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class BlueberryRecommendedDateViewHolder(private val root: View,
                                         private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)

    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.visibleIf(isSelected)
        date.text = recommendedDate.date.getDefaultDayMonth()
        // The tint is applied on every bind, even when the marker is hidden, so the marker always
        // carries the brand colour that is current at bind time.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        // Both branches set a colour, so a recycled holder never keeps the white text from an
        // earlier selected binding.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }

    }
}
