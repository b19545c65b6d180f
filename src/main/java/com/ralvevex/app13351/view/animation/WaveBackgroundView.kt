package com.ralvevex.app13351.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import kotlin.math.PI
import kotlin.math.sin

/**
 * Drawer background whose free edge bends like a wave while the drawer moves. The background
 * (colour or drawable) is clipped to the wave; fully closed or fully open, the edge is straight.
 */
class WaveBackgroundView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val wavePath = Path()
    private var bendDirection = BendDirection.END
    private var offset = 0f

    fun setBendDirection(bendDirection: BendDirection) {
        this.bendDirection = bendDirection
        invalidate()
    }

    fun setOffset(offset: Float) {
        this.offset = offset
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val bend = w * MAX_BEND * sin(PI * offset).toFloat()
        // END pushes the middle of the edge outwards, START pulls it inwards.
        val cornerX = if (bendDirection == BendDirection.END) w - bend else w
        val controlX = if (bendDirection == BendDirection.END) w + bend else w - 2 * bend
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        fun x(value: Float) = if (rtl) w - value else value
        wavePath.reset()
        wavePath.moveTo(x(0f), 0f)
        wavePath.lineTo(x(cornerX), 0f)
        wavePath.quadTo(x(controlX), h / 2, x(cornerX), h)
        wavePath.lineTo(x(0f), h)
        wavePath.close()
        canvas.save()
        canvas.clipPath(wavePath)
        super.draw(canvas)
        canvas.restore()
    }

    companion object {
        private const val MAX_BEND = 0.1f
    }
}
