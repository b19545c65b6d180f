package com.ralvevex.app13351.util

import android.view.View

private const val CLICK_BLOCK_MS = 1000L

/**
 * Ignores further taps on the view for a second, so that one action is not started twice.
 */
fun preventMultipleClick(view: View) {
    view.isEnabled = false
    view.postDelayed({ view.isEnabled = true }, CLICK_BLOCK_MS)
}

@JvmName("preventMultipleClickOf")
fun View.preventMultipleClick() = preventMultipleClick(this)
