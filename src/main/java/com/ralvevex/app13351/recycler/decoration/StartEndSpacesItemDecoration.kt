package com.ralvevex.app13351.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal list: the given space in pixels before every item and after the last one, so
 * the gaps between items and at both ends are equal.
 */
class StartEndSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) outRect.right = space
    }
}
