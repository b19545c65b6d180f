/*
 * Styles the text and colour-swatch options of a product option picker by each value's
 * PickerValueState, as a BaseSetupOptionsPerformer subclass. Text options get a background
 * drawable tinted with a resource colour, black text, and clickability and strike-through set per
 * state. Colour options go through the white-colour check first, and only non-white colours reach
 * the per-state circular drawables.
 */
package com.ralvevex.app13351.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13351.util.getColorDisableWhiteDrawable
import com.ralvevex.app13351.util.getColorNormalDrawable
import com.ralvevex.app13351.util.getColorNormalWhiteDrawable
import com.ralvevex.app13351.util.getColorSelectedColorDrawable
import com.ralvevex.app13351.util.getColorSelectedWhiteDrawable
import com.ralvevex.app13351.util.getNormalDrawable
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    /**
     * Gets a fresh normal background on each call and passes it to a helper chosen by state.
     * SELECTED leaves it untinted, while DISABLE and UNSELECTED tint it with the same resource
     * colour, so those two differ only in clickability and strike-through. brandColor and rootView
     * are not read here.
     */
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val context = textView.context
        val normalTextBackgroundDrawable = getNormalDrawable(context)

        when (pickerValueState) {
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalTextBackgroundDrawable, Color.WHITE, true, true)
            PickerValueState.DISABLE -> setupDisableTextOption(textView, normalTextBackgroundDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, normalTextBackgroundDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
        }
    }

    /**
     * Tints the drawable in place before using it as the background. It then ORs
     * STRIKE_THRU_TEXT_FLAG into the existing paint flags, so other flags are kept.
     */
    private fun setupDisableTextOption(textView: TextView,
                                       drawable: Drawable,
                                       drawableColor: Int,
                                       isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Serves both clickable states. isSelected only decides whether the drawable is tinted, so a
     * selected option keeps the drawable's own colours.
     */
    private fun setupBlueberryTextOption(textView: TextView,
                                         drawable: Drawable,
                                         drawableColor: Int,
                                         isClickable: Boolean,
                                         isSelected: Boolean) {
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // Paint flags stay on the TextView between calls, so the bit is cleared with and-inv.
        // Without this, a view last styled as DISABLE would keep its strike-through after it
        // becomes selectable again.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /**
     * Loads the candidate circular drawables first, then lets setWhiteColorIfNeed handle white
     * swatches. The per-state branch below runs only when that call returns false.
     */
    override fun setupColorValueState(pickerValueState: PickerValueState,
                                      imageView: ImageView,
                                      color: String,
                                      brandColor: Int,
                                      rootView: View?) {
        val normalCircularDrawable = getColorNormalDrawable(imageView.context)
        val normalWhiteCircularDrawable = getColorNormalWhiteDrawable(imageView.context)
        val disableWhiteCircularDrawable = getColorDisableWhiteDrawable(imageView.context)
        val selectedWhiteCircularColor = getColorSelectedWhiteDrawable(imageView.context)
        val selectedColorCircularDrawable = getColorSelectedColorDrawable(imageView.context)

        if (!setWhiteColorIfNeed(imageView, selectedWhiteCircularColor, normalWhiteCircularDrawable, disableWhiteCircularDrawable, pickerValueState, color)) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupOptionColor(imageView, color, selectedColorCircularDrawable, true)
                PickerValueState.DISABLE -> {
                    // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch at about
                    // 8% opacity (20/255).
                    normalCircularDrawable.alpha = 20
                    setupOptionColor(imageView, color, normalCircularDrawable, false)
                }
                PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalCircularDrawable, true)
            }
        }
    }

    /**
     * Returns true only when it has styled the view itself, which tells the caller to skip the
     * regular colour path. White swatches get a dedicated drawable for each state, and only
     * DISABLE is made non-clickable.
     */
    override fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState,
                                     color: String,
                                     brandColor: Int,
                                     rootView: View?): Boolean {
        // This is an exact string match, so only lowercase "#ffffff" takes the white path;
        // "#FFFFFF" or "#fff" go to the regular colour branch.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
