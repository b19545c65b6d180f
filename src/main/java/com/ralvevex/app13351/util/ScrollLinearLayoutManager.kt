/*
 * A LinearLayoutManager whose horizontal scrolling can be turned off at runtime.
 */
package com.ralvevex.app13351.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    var isScrollEnabled = true

    override fun canScrollHorizontally(): Boolean {
        // When isScrollEnabled is false this returns false, whatever the superclass reports.
        return isScrollEnabled && super.canScrollHorizontally()
    }
}
