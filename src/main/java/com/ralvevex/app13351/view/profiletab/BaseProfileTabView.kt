/*
 * Abstract card-style profile tab that inflates a layout chosen by the subclass, then binds the
 * shared card, title and counter views. Selection styling, icon and gradient are left to
 * subclasses. When the view is not clickable it handles touches itself, timing each press and
 * calling performClick for short ones.
 */
package com.ralvevex.app13351.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : FrameLayout(context, attrs, defStyle) {

    var brandColor: Int = 0

    protected lateinit var root: CardView
    protected lateinit var titleView: TextView
    protected lateinit var counterView: TextView

    companion object {
        private const val MAX_CLICK_DURATION = 5000
    }

    private var startClickTime: Long = 0

    init {
        // This runs during construction, before subclass properties are set, so getLayoutId
        // overrides must not rely on instance state.
        View.inflate(context, getLayoutId(), this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    /**
     * Parses the displayed text, so an empty counter or text like "1.2k" makes toInt throw
     * NumberFormatException.
     */
    fun getCounter() = counterView.text.toString().toInt()

    abstract fun setSelected()

    abstract fun setDefault()

    abstract fun setIcon(@DrawableRes iconId: Int)

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract fun getLayoutId(): Int

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isClickable) return super.onTouchEvent(event)
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> handleClickEvent(event.eventTime)
        }
        // When not clickable, only DOWN and UP are tracked, and the gesture is kept so UP arrives.
        return true
    }

    // A press released within MAX_CLICK_DURATION counts as a click
    private fun handleClickEvent(endClickTime: Long) {
        // Times are eventTime milliseconds: DOWN at 1000 and UP at 5999 gives 4999, so
        // performClick runs, while UP at 6000 gives 5000 and is ignored.
        if (endClickTime - startClickTime < MAX_CLICK_DURATION)  performClick()
    }
}
