/*
 * Keeps a content view above the soft keyboard by padding its bottom by the height the keyboard
 * covers. A global layout listener on the window's decor view measures the visible frame after
 * each layout pass. The listener is registered in init on API 19 and above, so constructing the
 * object turns it on; disable removes it and enable adds it again.
 */
package com.ralvevex.app13351.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {
    private val decorView: View = act.window.decorView

    // Pads the content view's bottom by the screen height hidden behind the soft keyboard
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleBounds = Rect()
        decorView.getWindowVisibleDisplayFrame(visibleBounds)
        // For example, with a screen height of 1920 and a visible bottom of 1200, the offset is
        // 720; when the keyboard is hidden the bottom is 1920 and the offset is 0.
        val contentViewBottomOffset = decorView.context.resources.displayMetrics.heightPixels - visibleBounds.bottom
        if (contentViewBottomOffset != 0) {
            // Padding is set only when it changes, because setPadding requests a new layout, which
            // would call this listener again. Left, top and right padding are reset to 0 as well.
            if (contentView.paddingBottom != contentViewBottomOffset) {
                contentView.setPadding(0, 0, 0, contentViewBottomOffset)
            }
        } else if (contentView.paddingBottom != 0) {
            contentView.setPadding(0, 0, 0, 0)
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {
        /**
         * Does nothing if the activity is null or no view has focus.
         */
        fun hideKeyboard(act: Activity?) {
            act?.let {
                act.currentFocus?.let {
                    val inputManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }
        }
    }
}
