/*
 * Applies one drawer-open offset to the menu's visible list rows, its special buttons and the wave
 * background. Setting drawerOffset shifts each visible row horizontally by a per-row amount from
 * TranslationManager. It also fades the special buttons through cutoffFunction and moves the
 * background. bendDirection is stored in TranslationManager and forwarded to the background.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.screenWidth
import com.ralvevex.app13351.view.animation.BendDirection
import com.ralvevex.app13351.view.animation.WaveBackgroundView
import com.ralvevex.app13351.view.animation.cutoffFunction

internal class AnimationController(
        private val layoutManager: LinearLayoutManager,
        private val specialBtns: List<View>,
        private val background: WaveBackgroundView,
        isRtl: Boolean
) {

    /**
     * Screen width is taken from the first special button's activity, so specialBtns must not be
     * empty or first() throws.
     */
    private val translationManager = TranslationManager(specialBtns.first().activity.screenWidth, isRtl)
    var drawerOffset = 0f
        set(value) {
            field = value
            // Rows, buttons and background are updated before translationManager.drawerOffset is
            // assigned, so getTranslation in this pass sees the previous offset.
            updateItemShift(field)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = value
        }

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(value) {
            translationManager.bendDirection = value
            background.setBendDirection(value)
        }

    private fun updateBackground() {
        background.setOffset(drawerOffset)
    }

    private fun updateSpecialButtonAlpha() {
        specialBtns.forEach { button ->
            val cutoff = if (bendDirection == BendDirection.END) 0.9f else 0.99f
            button.alpha = cutoffFunction(drawerOffset, cutoff)
        }
    }

    private fun updateItemShift(offset: Float) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // Stored as last minus first: visible positions 3 to 7 give 4, and with no rows visible
        // both are -1, giving 0.
        translationManager.itemCount = lastVisiblePosition - firstVisiblePosition
        // A fully open drawer (offset exactly 1) clears every shift instead of asking
        // TranslationManager.
        if (offset == 1f) {
            for (i in firstVisiblePosition..lastVisiblePosition) {
                layoutManager.findViewByPosition(i)?.translationX = 0f
            }
        } else {
            for (i in firstVisiblePosition..lastVisiblePosition) {
                // Counts from the first visible row, so the top visible row is always index 0
                // whatever the scroll position.
                val offsetItem = i - firstVisiblePosition
                layoutManager.findViewByPosition(i)?.translationX = translationManager.getTranslation(offsetItem)
            }
        }

    }

}
