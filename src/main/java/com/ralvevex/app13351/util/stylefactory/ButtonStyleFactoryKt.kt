/*
 * Builds StateListDrawable and ColorStateList objects that paint buttons, tabs and icons with a
 * brand colour or a BrandGradient. Each builder loads or creates GradientDrawable or LayerDrawable
 * shapes, recolours them and registers them per view state. Android picks the first added entry
 * whose spec matches, so the order of the addState calls decides which shape wins. The Resources
 * extensions only forward to the builder of the same name. colorizeButtonComponentsBg recolours an
 * existing button instead of building a new drawable.
 */
@file:JvmName("ButtonStyleFactoryKt")

package com.ralvevex.app13351.util.stylefactory

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke

@JvmOverloads
fun substanceButtonBg(resources: Resources, gradient: BrandGradient,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        backgroundResId: Int = R.drawable.substance_button): StateListDrawable {
    val bg = StateListDrawable()
    // The cast assumes a shape drawable; any other resource type throws ClassCastException here.
    val shape = resources.getDrawable(backgroundResId) as GradientDrawable
    shape.gradientType = GradientDrawable.LINEAR_GRADIENT
    shape.orientation = gradientOrientation
    shape.colors = colors(gradient)
    // A width of 0 in a transparent colour removes any stroke defined in the XML, which leaves
    // only the gradient.
    shape.setStroke(0, Color.TRANSPARENT)
    // One shape serves every entry, so the button looks the same in every state. A view is always
    // either enabled or not, so the first and last entries between them match every state set.
    bg.addState(intArrayOf(-android.R.attr.state_enabled), shape)
    bg.addState(intArrayOf(android.R.attr.state_pressed), shape)
    bg.addState(intArrayOf(android.R.attr.state_focused), shape)
    bg.addState(intArrayOf(android.R.attr.state_enabled), shape)
    return bg
}

@JvmName("substanceButtonBgOf")
fun Resources.substanceButtonBg(gradient: BrandGradient,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT) =
        substanceButtonBg(this, gradient, gradientOrientation)

@JvmOverloads
fun substanceButtonStrokeBg(resources: Resources, gradient: BrandGradient,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT):
            StateListDrawable {
    val bg = StateListDrawable()
    val border = GradientDrawable()
    border.gradientType = GradientDrawable.LINEAR_GRADIENT
    border.orientation = gradientOrientation
    border.colors = colors(gradient)
    border.setStroke(0, Color.TRANSPARENT)
    // The gradient border has 5dp corners and the white fill has 4dp corners. The fill is inset
    // 2dp on each side, so the gradient shows only as a ring about 2dp wide around a white centre.
    border.cornerRadius = dp2px(resources, 5f).toFloat()
    val fill = GradientDrawable()
    fill.setColor(Color.WHITE)
    fill.cornerRadius = dp2px(resources, 4f).toFloat()
    val insetValue = dp2px(resources, 2f)
            val drawables = arrayOf<Drawable>(border, fill)
    val bgDrawable = LayerDrawable(drawables)
    // Index 1 is fill, the second element of drawables; the border at index 0 covers the full
    // bounds.
    bgDrawable.setLayerInset(1, insetValue, insetValue, insetValue, insetValue)
    bg.addState(intArrayOf(-android.R.attr.state_enabled), bgDrawable)
    bg.addState(intArrayOf(android.R.attr.state_pressed), bgDrawable)
    bg.addState(intArrayOf(android.R.attr.state_focused), bgDrawable)
    bg.addState(intArrayOf(android.R.attr.state_enabled), bgDrawable)
    return bg
}

/**
 * Selected tabs get the same gradient ring around white as substanceButtonStrokeBg. Unselected
 * tabs get strokeBg, a solid gradient shape with 5dp corners and no white layer.
 */
@JvmOverloads
fun substanceTabViewBg(resources: Resources, gradient: BrandGradient,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT):
            StateListDrawable {
    val bg = StateListDrawable()
    val shapeBg = GradientDrawable()
    shapeBg.gradientType = GradientDrawable.LINEAR_GRADIENT
    shapeBg.orientation = gradientOrientation
    shapeBg.colors = colors(gradient)
    shapeBg.cornerRadius = dp2px(resources, 5f).toFloat()
    val fillBg = GradientDrawable()
    fillBg.setColor(Color.WHITE)
    fillBg.cornerRadius = dp2px(resources, 4f).toFloat()
    val strokeBg = GradientDrawable()
    strokeBg.gradientType = GradientDrawable.LINEAR_GRADIENT
    strokeBg.orientation = gradientOrientation
    strokeBg.colors = colors(gradient)
    strokeBg.cornerRadius = dp2px(resources, 5f).toFloat()
    val insetValue = dp2px(resources, 2f)
            val drawables = arrayOf<Drawable>(shapeBg, fillBg)
    val combined = LayerDrawable(drawables)
    combined.setLayerInset(1, insetValue, insetValue, insetValue, insetValue)
    bg.addState(intArrayOf(android.R.attr.state_selected), combined)
    bg.addState(intArrayOf(-android.R.attr.state_selected), strokeBg)
    return bg
}

/**
 * This follows the single-shape pattern of substanceButtonBg, but fills filled_rounded_button with
 * plain brandColor instead of a gradient.
 */
fun filledRoundedButtonBg(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    val shape = resources.getDrawable(R.drawable.filled_rounded_button) as GradientDrawable
    shape.setColor(brandColor)
    shape.setStroke(0, Color.TRANSPARENT)
    bg.addState(intArrayOf(-android.R.attr.state_enabled), shape)
    bg.addState(intArrayOf(android.R.attr.state_pressed), shape)
    bg.addState(intArrayOf(android.R.attr.state_focused), shape)
    bg.addState(intArrayOf(android.R.attr.state_enabled), shape)
    return bg
}


/**
 * Only the two-argument form is exposed, so callers of this extension always get LEFT_RIGHT.
 */
@JvmName("substanceButtonStrokeBgOf")
fun Resources.substanceButtonStrokeBg(gradient: BrandGradient) = substanceButtonStrokeBg(this, gradient)

// Blueberry Style
@JvmName("blueberryBorderedButtonBgOf")
fun Resources.blueberryBorderedButtonBg(color: Int) = blueberryBorderedButtonBg(this, color)

/**
 * An idle enabled button shows bordered_button_normal with a 3 px outline in color. A button that
 * is disabled, pressed or focused shows bordered_button_pressed, filled and stroked in color.
 * Because of the order, an enabled and pressed button hits the pressed entry before the enabled
 * one, so it is shown filled.
 */
fun blueberryBorderedButtonBg(resources: Resources, color: Int): StateListDrawable {
    val bg = StateListDrawable()
    val normalShape = (resources.getDrawable(R.drawable.bordered_button_normal) as GradientDrawable)
    normalShape.setStroke(3, color)
    val pressedOrDisabledShape = (resources.getDrawable(R.drawable.bordered_button_pressed) as GradientDrawable)
    pressedOrDisabledShape.setStroke(3, color)
    pressedOrDisabledShape.setColor(color)
    bg.addState(intArrayOf(-android.R.attr.state_enabled), pressedOrDisabledShape)
    bg.addState(intArrayOf(android.R.attr.state_pressed), pressedOrDisabledShape)
    bg.addState(intArrayOf(android.R.attr.state_focused), pressedOrDisabledShape)
    bg.addState(intArrayOf(android.R.attr.state_enabled), normalShape)
    return bg
}

/**
 * Rows are tried top to bottom. For example, an enabled button that is neither pressed nor focused
 * skips three rows and gets brandColor, while an enabled pressed button stops at row two and gets
 * white.
 */
fun borderedButtonTextColor(brandColor: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_enabled))
    val colors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        brandColor)
    return ColorStateList(states, colors)
}

/**
 * The idle enabled state shows ic_add_normal tinted brandColor. The other states show the
 * add_button_icon_pressed layer list with its add_icon_bg layer filled brandColor. That layer must
 * exist and be a GradientDrawable, otherwise the cast throws.
 */
fun addButtonIcon(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    val normalStateDrawable = resources.getDrawable(R.drawable.ic_add_normal)
    normalStateDrawable.colorizeDrawable(brandColor)
    val pressedStateDrawable = (resources.getDrawable(R.drawable.add_button_icon_pressed) as LayerDrawable)
    val pressedStateCircle = pressedStateDrawable.findDrawableByLayerId(R.id.add_icon_bg) as GradientDrawable
    pressedStateCircle.setColor(brandColor)
    bg.addState(intArrayOf(-android.R.attr.state_enabled), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_focused), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_enabled), normalStateDrawable)
    return bg
}

/**
 * This works like addButtonIcon, but the resource ids come from the caller. The !! throws if
 * either drawable resolves to null.
 */
fun addAboutIcon(context: Context, normalDrawableId: Int, pressedDrawableId: Int, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    val normalStateDrawable = ContextCompat.getDrawable(context, normalDrawableId)!!
    normalStateDrawable.colorizeDrawable(brandColor)
    val pressedStateDrawable = (ContextCompat.getDrawable(context, pressedDrawableId) as LayerDrawable?)!!
    val pressedStateCircle = pressedStateDrawable.findDrawableByLayerId(R.id.add_icon_bg) as GradientDrawable
    pressedStateCircle.setColor(brandColor)
    bg.addState(intArrayOf(-android.R.attr.state_enabled), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_focused), pressedStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_enabled), normalStateDrawable)
    return bg
}

/**
 * Disabled is not listed here. The empty spec matches any state set, so it is the fallback, and a
 * disabled button that is not pressed or focused shows the outline. It must stay last, because any
 * entry added after it could never be chosen.
 */
fun addButtonBackground(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    val normalShape = (resources.getDrawable(R.drawable.bordered_button_normal) as GradientDrawable)
    normalShape.setStroke(3, brandColor)
    val pressedOrDisabledShape = (resources.getDrawable(R.drawable.bordered_button_pressed) as GradientDrawable)
    pressedOrDisabledShape.setStroke(3, brandColor)
    pressedOrDisabledShape.setColor(brandColor)
    bg.addState(intArrayOf(android.R.attr.state_pressed), pressedOrDisabledShape)
    bg.addState(intArrayOf(android.R.attr.state_focused), pressedOrDisabledShape)
    bg.addState(intArrayOf(), normalShape)
    return bg
}

fun addButtonTextColor(brandColor: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_enabled))
    val colors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        brandColor)
    return ColorStateList(states, colors)
}
// Blueberry Style

fun colorizeButtonComponentsBg(button: Button, @ColorInt shapeColor: Int,
        @ColorInt strokeColor: Int, @ColorInt textColor: Int) {
    // This recolours the button's existing background through the two helpers, then sets one text
    // colour for every state.
    button.colorizeBackgroundShape(shapeColor)
    button.colorizeBackgroundStroke(strokeColor)
    button.setTextColor(textColor)
}
