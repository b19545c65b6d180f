/*
 * Computes the horizontal shift of each drawer item so the list bends as the drawer moves.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import com.ralvevex.app13351.view.animation.BendDirection
import com.ralvevex.app13351.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int,
                         private val isRtl: Boolean) {

    var drawerOffset = 0f

    var itemCount = 0

    var bendDirection: BendDirection = BendDirection.END

    /**
     * With itemWidth 100, itemCount 10 and cutoffFunction returning 0, END gives position 5 a
     * shift of 100 × (-0.03 × 5) = -15. START gives position 2 a shift of 100 × (-0.03 × 8) = -24.
     * itemCount must be set above zero first.
     */
    fun getTranslation(position: Int) : Float {
        var translationX = 0f
        when (bendDirection) {
            BendDirection.END -> {
                val offset = itemWidth * (1 - cutoffFunction(drawerOffset))
                translationX = offset * ((-0.3f / itemCount) * position)
            }
            BendDirection.START -> {
                val offset = itemWidth * (1 - cutoffFunction(drawerOffset))
                translationX = offset * ((-0.3f / itemCount) * (itemCount - position))
            }
        }
        // Right-to-left layouts mirror the shift.
        return if (isRtl) -translationX else translationX
    }
}
