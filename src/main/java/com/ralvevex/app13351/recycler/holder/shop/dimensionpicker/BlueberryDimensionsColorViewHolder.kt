/*
 * Shows one option as its name plus a color swatch in a circle image. A white value gets its own
 * drawable; any other value tints one shared drawable, and that drawable is then set into the
 * image. The row's divider shows only when the option is not selected.
 */
package com.ralvevex.app13351.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.parseColor
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    /**
     * Both drawables are fetched once per holder. The colored one is re-tinted on each bind, so it
     * must be set into the image again after each tint.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        with(itemView) {
            findViewById<TextView>(R.id.dimensionTitleTv).text = option.name

            val colorTag = option.value
            // The match ignores case, so "#FFFFFF" also takes the white drawable; "#fff" does not
            // match and goes to the tint path.
            if (colorTag.equals(WHITE_COLOR, true)) {
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                Timber.d("ColorTag%s", colorTag)
                // The value goes through the app's parseColor helper, while the substance holder
                // calls Color.parseColor directly.
                circularBackgroundDrawable!!.colorizeDrawable(parseColor(colorTag))
                findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
            }

            findViewById<View>(R.id.itemDivider).visibleIf(!isSelected)
        }
    }

    companion object {

        private const val WHITE_COLOR = "#ffffff"
    }
}
