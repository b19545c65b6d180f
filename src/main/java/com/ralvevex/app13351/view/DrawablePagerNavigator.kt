package com.ralvevex.app13351.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Page indicator for a MagicIndicator: the thumb drawable, one page wide (the view width divided by
 * itemsCount), slides along the view with the pages. syncUi places it at position once the view has
 * its size.
 */
class DrawablePagerNavigator(context: Context, private val thumb: Drawable) : View(context), IPagerNavigator {

    var itemsCount = 0
    var position = 0
    private var positionOffset = 0f

    fun syncUi() {
        if (itemsCount > 0) {
            val thumbWidth = width / itemsCount
            val left = ((position + positionOffset) * thumbWidth).toInt()
            thumb.setBounds(left, 0, left + thumbWidth, height)
        }
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        syncUi()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        positionOffset = 0f
        syncUi()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemsCount > 0) thumb.draw(canvas)
    }
}
