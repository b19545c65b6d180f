/*
 * Shows one option as name and value text; its divider is visible only when the option is not
 * selected. Views are looked up by id on each bind.
 */
package com.ralvevex.app13351.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.util.extension.android.visibleIf

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
            findViewById<TextView>(R.id.dimensionValueTv).text = option.value
            findViewById<View>(R.id.itemDivider).visibleIf(!isSelected)
        }
    }
}
