/*
 * Shows one substance option as its value text alone; the option's name and selected flag do not
 * change the row.
 */
package com.ralvevex.app13351.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            findViewById<TextView>(R.id.dimensionValueTv).text = option.value
        }
    }
}
