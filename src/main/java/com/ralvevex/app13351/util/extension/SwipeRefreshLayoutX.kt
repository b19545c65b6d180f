package com.ralvevex.app13351.util.extension

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Stops the refresh indicator and drops its drawing state, so that a screen left while refreshing
 * does not leave the indicator drawn over the next one.
 */
@Suppress("DEPRECATION")
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
