package com.ralvevex.app13351.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.util.dp2px

/**
 * Dots for the items of a horizontal RecyclerView, the selected one darker. At most MAX_DOTS dots
 * are shown around the selected item; the outermost ones are drawn smaller when more items lie
 * beyond them.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = dp2px(resources, 3f).toFloat()
    private val dotSpacing = dp2px(resources, 12f).toFloat()
    private var recyclerView: RecyclerView? = null
    private var selectedPosition = 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        invalidate()
    }

    /**
     * NO_POSITION (no item fully visible) keeps the current selection.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        selectedPosition = position
        invalidate()
    }

    fun resetState() {
        selectedPosition = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = (MAX_DOTS * dotSpacing).toInt()
        val desiredHeight = (dotRadius * 4).toInt()
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = recyclerView?.adapter?.itemCount ?: 0
        if (count < 2) return
        val shown = minOf(count, MAX_DOTS)
        val first = (selectedPosition - shown / 2).coerceIn(0, count - shown)
        val startX = width / 2f - (shown - 1) * dotSpacing / 2
        for (i in 0 until shown) {
            val position = first + i
            val isEdge = (i == 0 && first > 0) || (i == shown - 1 && first + shown < count)
            paint.color = if (position == selectedPosition) SELECTED_COLOR else UNSELECTED_COLOR
            val radius = if (isEdge) dotRadius / 2 else dotRadius
            canvas.drawCircle(startX + i * dotSpacing, height / 2f, radius, paint)
        }
    }

    companion object {
        private const val MAX_DOTS = 5
        private val SELECTED_COLOR = Color.DKGRAY
        private val UNSELECTED_COLOR = Color.LTGRAY
    }
}
