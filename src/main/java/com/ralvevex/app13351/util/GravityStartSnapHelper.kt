/*
 * Makes a RecyclerView fling settle with an item aligned to the list's start edge, padding
 * included, rather than centred. findSnapView picks the child whose decorated start is nearest the
 * start-after-padding line. calculateDistanceToFinalSnap returns how far that child must scroll to
 * reach the line. The orientation helpers are created on first use and then reused.
 */
package com.ralvevex.app13351.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item nearest to the list's start edge to that edge, instead of centring it.
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    /**
     * Tied to the first layout manager passed in and reused on later calls.
     */
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // Positive when the target starts past the start line: a start of 120 with padding 16
        // scrolls 104 further.
        if (layoutManager.canScrollHorizontally()) out[0] = distanceToStart(targetView, horizontalHelper(layoutManager))
        if (layoutManager.canScrollVertically()) out[1] = distanceToStart(targetView, verticalHelper(layoutManager))
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers keep LinearSnapHelper's centring behaviour.
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val helper = if (layoutManager.canScrollHorizontally()) horizontalHelper(layoutManager) else verticalHelper(layoutManager)
        // At the end of the list the last item stays where it is.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null
        // On a tie, minByOrNull keeps the first child in layout order.
        return (0 until layoutManager.childCount)
                .mapNotNull { layoutManager.getChildAt(it) }
                .minByOrNull { Math.abs(helper.getDecoratedStart(it) - helper.startAfterPadding) }
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int =
            helper.getDecoratedStart(targetView) - helper.startAfterPadding

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }

    private fun verticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
}
