package com.ralvevex.app13351.util.optionpicker

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13351.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.parseColor

/**
 * Draws a product option (a text value or a colour swatch) in the state the picker gives it; each
 * template style says how.
 */
abstract class BaseSetupOptionsPerformer {

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?)

    /**
     * Sets up a white swatch, which needs its own drawables to be seen, and returns true; any
     * other colour returns false.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int = 0,
                                     rootView: View? = null): Boolean

    fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        drawable.colorizeDrawable(parseColor(color))
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }
}
