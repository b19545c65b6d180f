/*
 * Gives empty default bodies for these five card callbacks, so an implementer overrides only the
 * events it cares about.
 */
package com.ralvevex.app13351.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

interface SimpleCardEventListener : CardStackView.CardEventListener {

    override fun onCardDragging(percentX: Float, percentY: Float) {}

    override fun onCardSwiped(direction: SwipeDirection?) {}

    override fun onCardReversed() {}

    override fun onCardMovedToOrigin() {}

    override fun onCardClicked(index: Int) {}
}
