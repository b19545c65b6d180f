/*
 * Shows an option's name next to a circle filled with the option's value parsed as a colour. A
 * thin black border is drawn only for white, so the circle stays visible on a light background.
 */
package com.ralvevex.app13351.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape

import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name

            // Exact, case-sensitive match: "#ffffff" gets the border, "#FFFFFF" does not.
            if (option.value == WHITE_COLOR) {
                setupColorBorder(BORDER_WIDTH, Color.BLACK, this@with)
            } else {
                // The border is reset to zero for other colours, because a recycled holder could
                // still carry the border from a white option.
                setupColorBorder(0, Color.WHITE, this@with)
            }
            // Color.parseColor throws IllegalArgumentException when the value is not a colour
            // string such as "#rrggbb".
            findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
        private const val BORDER_WIDTH = 1
    }
}
