package com.ralvevex.app13351.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.OverScroller

import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose open and close animations can be given a fixed duration. DrawerLayout has
 * no setting for it, so each of its two drag helpers gets a scroller that replaces the duration it
 * computes from the distance; resetAnimationDuration goes back to that computed duration.
 */
class AnimationSpeedDrawerLayout @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : DrawerLayout(context, attrs, defStyleAttr) {

    private val scrollers = listOf("mLeftDragger", "mRightDragger").map { installScroller(it) }

    fun setAnimationDuration(durationMs: Int) {
        scrollers.forEach { it.fixedDuration = durationMs }
    }

    fun resetAnimationDuration() {
        scrollers.forEach { it.fixedDuration = null }
    }

    private fun installScroller(draggerFieldName: String): DurationScroller {
        val dragger = field(DrawerLayout::class.java, draggerFieldName).get(this)
        val interpolator = field(ViewDragHelper::class.java, "sInterpolator").get(null) as Interpolator
        return DurationScroller(context, interpolator).also {
            field(ViewDragHelper::class.java, "mScroller").set(dragger, it)
        }
    }

    private fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

    override fun generateDefaultLayoutParams() = LayoutParams(super.generateDefaultLayoutParams() as DrawerLayout.LayoutParams)

    override fun generateLayoutParams(attrs: AttributeSet) = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams) = LayoutParams(super.generateLayoutParams(p) as DrawerLayout.LayoutParams)

    /**
     * The layout params this layout gives its children.
     */
    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: DrawerLayout.LayoutParams) : super(source)
    }

    abstract class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener()

    private class DurationScroller(context: Context, interpolator: Interpolator) : OverScroller(context, interpolator) {
        var fixedDuration: Int? = null

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
                super.startScroll(startX, startY, dx, dy, fixedDuration ?: duration)
    }
}
