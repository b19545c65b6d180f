/*
 * Activity helpers for view delegates, screen metrics, casting to an interface and soft keyboard
 * control; the delegate and cast helpers throw rather than return null.
 */
@file:JvmName("ActivityKt")

package com.ralvevex.app13351.util.extension.android

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.ralvevex.app13351.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * The unchecked cast only narrows the receiver type; lookup still goes through the Activity branch
 * of ViewFinderDelegate.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.view(id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate<T>(id) as ReadOnlyProperty<Activity, T>

fun Activity.displayWidth(): Int {
    val realSize = Point()
    // getRealSize counts the whole display including system decorations, whereas getScreenSize
    // below uses getSize, which can report less.
    windowManager.defaultDisplay.getRealSize(realSize)
    return realSize.x
}

fun <T> Activity.castActivity(castType: Class<T>): T {
    try {
        return castType.cast(this)
    } catch (e: ClassCastException) {
        // Rethrows with a message naming this activity and the simple name of the required type.
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

fun Activity.getScreenSize() = Point().apply { windowManager.defaultDisplay.getSize(this) }

fun Activity.getScreenWidth() = getScreenSize().x

fun Activity.hideKeyboard() {
    // Without a focused view there is no window token to pass, so nothing happens.
    currentFocus?.let { focus ->
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}

fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.isRtl(): Boolean {
    return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
