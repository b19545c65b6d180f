package com.ralvevex.app13351.view

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R

/**
 * A card filled with the image placeholder colour, so it shows a placeholder until the image
 * inside it has loaded.
 */
class PlaceholderCardView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.image_placeholder))
    }
}
