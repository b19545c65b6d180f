/*
 * Extension helpers for Android views: setting background colours and gradients, one-shot pre-draw
 * callbacks, property delegates that look up child views by id, finding the hosting Activity and
 * toggling visibility. The background helpers either recolour the existing GradientDrawable in
 * place or install a new one. The visibility helpers all write View.visibility, and visibleIf
 * combines that with optional callbacks.
 */
package com.ralvevex.app13351.util.extension.android

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13351.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

// Write-only: reading always throws
var View.backgroundColorRes: Int
    @ColorRes get() = throw IllegalAccessException(("Can't get textColorRes"))
    set(@ColorRes colorId) = setBackgroundColor(
        ContextCompat.getColor(context, colorId)
    )

/**
 * Runs action once, on the next pre-draw pass, then unregisters itself; returning true lets that
 * frame draw. If the observer captured at registration has since died, removal goes through the
 * view's current observer instead.
 */
inline fun <T : View> T.doOnPreDraw(crossinline action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
        }
    })
}

fun <T: View> view(@IdRes id: Int): ReadOnlyProperty<View, T> =
    ViewFinderDelegate(id)

fun <T: View> View.optionalView(@IdRes id: Int): ReadOnlyProperty<View, T?> =
    OptionalViewFinderDelegate(id)

/**
 * Throws if the background isn't a GradientDrawable, including when it is null. mutate() detaches
 * the drawable from state shared with other views inflated from the same resource, so only this
 * view is recoloured.
 */
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    (background as GradientDrawable).apply {
        mutate()
        setColor(color)
    }
}

fun View.colorizeBackgroundStroke(@ColorInt color: Int) {
    background.colorizeBackgroundDrawableStroke(color)
}

/**
 * Replaces the background with a new linear gradient; setStroke(0, 0) gives it no border.
 */
fun View.colorizeGradientView(
    gradient: BrandGradient,
    orientation: GradientDrawable.Orientation) {

    val gradientDrawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        this.orientation = orientation
        colors = gradient.colors()

        setStroke(0, 0)
    }
    background = gradientDrawable
}

fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    (background as GradientDrawable).apply {
        mutate()
        colors = gradient.colors()
    }
}

fun View.isRtl(): Boolean =
    ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

/**
 * Unwraps the context chain: for example, a ContextThemeWrapper around an Activity yields that
 * Activity after one step. Throws once it reaches a context that isn't a ContextWrapper without
 * having found an Activity.
 */
val View.activity: Activity
    get() {
        var curContext = context
        while (curContext is ContextWrapper) {
            if (curContext is Activity) return curContext
            curContext = curContext.baseContext
        }
        throw IllegalStateException("View isn't attached to the activity")
    }

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.isInvisible() = visibility == View.INVISIBLE

fun View.isGone() = visibility == View.GONE

/**
 * otherwise is the visibility used when expression is false, GONE by default; each callback runs
 * after the visibility change.
 */
inline fun View.visibleIf(
    expression: Boolean,
    otherwise: Int = View.GONE,
    invokeIfTrue: () -> Unit = {},
    invokeIfFalse: () -> Unit = {}) {

    if (expression) {
        visible()
        invokeIfTrue()
    } else {
        visibility = otherwise
        invokeIfFalse()
    }
}
