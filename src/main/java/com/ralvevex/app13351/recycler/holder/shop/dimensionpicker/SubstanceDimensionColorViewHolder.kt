/*
 * Shows one option only as a color swatch in a circle image. A value equal to white, ignoring
 * case, gets its own drawable. Any other value is parsed and tints a second drawable that is
 * fetched once and reused across binds.
 */
package com.ralvevex.app13351.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private var circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            val colorTag = option.value

            if (colorTag.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for an unknown string, so the option value must be a
                // color it can parse.
                circularBackgroundDrawable!!.colorizeDrawable(Color.parseColor(colorTag))
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
            }
        }
    }

    companion object {

        private const val WHITE_COLOR = "#ffffff"
    }
}
