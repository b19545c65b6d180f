/*
 * Reports the range of fully visible item positions once scrolling stops, and only when that range
 * differs from the last one reported. The two stored positions carry that last range from one idle
 * event to the next.
 */
package com.ralvevex.app13351.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(val layoutManager: LinearLayoutManager,
                                        val onItemWindowChanged: (window: Pair<Int, Int>) -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Starting at -1 matches RecyclerView.NO_POSITION. So an idle event with no fully visible
     * item, giving -1 and -1, is not reported.
     */
    @Volatile var previousFirstPosition: Int = -1
    @Volatile var previousLastPosition: Int = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Dragging and settling are ignored, so the callback runs at most once per scroll that
        // comes to rest.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (firstPosition != previousFirstPosition || lastPosition != previousLastPosition) {
            onItemWindowChanged.invoke(Pair(firstPosition, lastPosition))
            previousFirstPosition = firstPosition
            previousLastPosition = lastPosition
        }
    }
}
