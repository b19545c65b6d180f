/*
 * Binds a colour option. It keeps the shared checked, enabled and click handling, then tints the
 * option's image with the colour parsed from the option value.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.OptionsTable
import com.ralvevex.app13351.model.shop.productdetails.option.Option

class ColorViewHolder(root: View, backGroundColorStateList: ColorStateList, onClick: (option: Option) -> Unit) :
    ItemViewHolder(root, backGroundColorStateList, onClick) {

    private val imageView: ImageView = root.findViewById(R.id.button)

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)

        // The tint list has one entry holding the parsed colour. Color.parseColor accepts a value
        // such as "#FF0000" and throws IllegalArgumentException for text it cannot parse.
        imageView.imageTintList = ColorStateList(arrayOf(intArrayOf(0)),
            intArrayOf(Color.parseColor(optionModel.value)))
    }
}
