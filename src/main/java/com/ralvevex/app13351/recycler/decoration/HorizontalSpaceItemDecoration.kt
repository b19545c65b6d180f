package com.ralvevex.app13351.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.util.dp2px

/**
 * Adds half of a small space to the left and right of every item, so horizontal lists get an even
 * gap between items and vertical lists an even side inset.
 */
class HorizontalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val halfSpace = dp2px(context!!.resources, 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
