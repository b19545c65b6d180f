/*
 * Builds checkbox StateListDrawables in two styles. Each pairs an unchecked drawable with a
 * checked drawable tinted brandColor through colorizeDrawable. Entries are matched in order, so a
 * checked view takes the first entry and every unchecked view falls to the second.
 */
@file:JvmName("CheckboxStyleFactoryKt")

package com.ralvevex.app13351.util.stylefactory

import android.content.Context
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.colorizeDrawable

/**
 * ContextCompat.getDrawable can return null. Tinting is skipped in that case, and the drawable is
 * still passed to addState unchanged.
 */
fun roundCheckbox(context: Context, brandColor: Int): StateListDrawable {
    val normalStateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_normal)
    val checkedStateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_checked)
    if (checkedStateDrawable != null) {
        checkedStateDrawable.colorizeDrawable(brandColor)
    }
    val bg = StateListDrawable()
    bg.addState(intArrayOf(android.R.attr.state_checked), checkedStateDrawable)
    bg.addState(intArrayOf(-android.R.attr.state_checked), normalStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_enabled), normalStateDrawable)
    return bg
}

/**
 * Same structure as roundCheckbox, using the section checkbox drawables.
 */
fun rectangleCheckbox(context: Context, brandColor: Int): StateListDrawable {
    val normalStateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_check_box)
    val checkedStateDrawable = ContextCompat.getDrawable(context, R.drawable.ic_section_selected_check_box)
    if (checkedStateDrawable != null) {
        checkedStateDrawable.colorizeDrawable(brandColor)
    }
    val bg = StateListDrawable()
    bg.addState(intArrayOf(android.R.attr.state_checked), checkedStateDrawable)
    bg.addState(intArrayOf(-android.R.attr.state_checked), normalStateDrawable)
    bg.addState(intArrayOf(android.R.attr.state_enabled), normalStateDrawable)
    return bg
}
