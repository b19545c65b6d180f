package com.ralvevex.app13351.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the violet product grid, in pixels: innerPadding between neighbouring cells (half on
 * each side), topBottomPadding above the first row and below the last one, rightLeftPadding at the
 * outer edges of the first and last columns.
 */
class VioletProductListSpacesItemDecoration(private val innerPadding: Int,
                                            private val topBottomPadding: Int,
                                            private val rightLeftPadding: Int,
                                            private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val lastRowStart = (state.itemCount - 1) / spanCount * spanCount
        outRect.left = if (column == 0) rightLeftPadding else innerPadding / 2
        outRect.right = if (column == spanCount - 1) rightLeftPadding else innerPadding / 2
        outRect.top = if (position < spanCount) topBottomPadding else innerPadding / 2
        outRect.bottom = if (position >= lastRowStart) topBottomPadding else innerPadding / 2
    }
}
