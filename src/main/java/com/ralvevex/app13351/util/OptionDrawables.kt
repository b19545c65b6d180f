package com.ralvevex.app13351.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R

/**
 * Fresh (mutable) backgrounds of the product option pickers, so tinting one does not tint others.
 */
private fun Context.optionDrawable(drawableId: Int): Drawable = ContextCompat.getDrawable(this, drawableId)!!.mutate()

fun getNormalDrawable(context: Context): Drawable = context.optionDrawable(R.drawable.bordered_button_normal)

fun getColorNormalDrawable(context: Context): Drawable = context.optionDrawable(R.drawable.background_circular_normal)

fun getColorNormalWhiteDrawable(context: Context): Drawable = context.optionDrawable(R.drawable.background_circular_normal_for_white)

/**
 * The white swatch's ring, faded like the other disabled swatches.
 */
fun getColorDisableWhiteDrawable(context: Context): Drawable =
        context.optionDrawable(R.drawable.background_circular_normal_for_white).apply { alpha = 20 }

fun getColorSelectedWhiteDrawable(context: Context): Drawable = context.optionDrawable(R.drawable.background_circular_selected)

fun getColorSelectedColorDrawable(context: Context): Drawable = context.optionDrawable(R.drawable.background_circular_selected)
