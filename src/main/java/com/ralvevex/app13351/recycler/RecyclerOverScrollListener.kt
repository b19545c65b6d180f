/*
 * On each scroll event it finds the last visible position for the layout manager in use and
 * compares it with the last index.
 */
package com.ralvevex.app13351.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onOverScroll each time a downward scroll shows the last item, for linear, grid and
 * staggered layouts.
 */
class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager,
                                 private val onOverScroll: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A staggered grid reports one position per span, and the largest is taken.
        // GridLayoutManager is a LinearLayoutManager, so it takes the second branch. Any other
        // manager ends the check.
        val lastVisible = when (layoutManager) {
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> return
        }
        // With 10 items this fires when position 9 is visible, and again on each further downward
        // scroll event.
        if (dy > 0 && lastVisible == layoutManager.itemCount - 1) onOverScroll()
    }
}
