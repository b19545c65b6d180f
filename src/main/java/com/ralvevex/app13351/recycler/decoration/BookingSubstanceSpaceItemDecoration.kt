package com.ralvevex.app13351.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.util.dp2px

/**
 * Gap between the items of the horizontal booking strips (dates, times, recommended dates); none
 * after the last item.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val space = dp2px(context!!.resources, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.right = space
    }
}
