package com.ralvevex.app13351.util.listener

/**
 * A screen that handles the back key itself; returns true when it did.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
