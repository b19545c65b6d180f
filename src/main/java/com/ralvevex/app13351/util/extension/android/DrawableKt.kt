/*
 * Tints drawables, mutating each first so the change stays off other drawables that share its
 * loaded state.
 */
@file:JvmName("DrawableKt")

package com.ralvevex.app13351.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

fun Drawable.colorizeBackgroundDrawableStroke(@ColorInt color: Int) {
    (this as GradientDrawable).apply {
        mutate()
        // Stroke width is 2 pixels; a drawable that is not a GradientDrawable fails at the cast
        // above.
        setStroke(2, color)
    }
}

fun Drawable.colorizeDrawable(@ColorInt color: Int) {
    mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}
