/*
 * Product card on the blueberry layout, with the substance placeholder drawable. initBuyButton
 * styles the button the base view passes in, giving it the brand gradient from menuController and
 * white text.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedProductView

/**
 * Product card with a brand-gradient buy button, on the blueberry layout (substance has none of
 * its own).
 */
class SubstanceFeedProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override val placeholderId: Int = R.drawable.ic_substance_placeholder

    override fun initBuyButton(buyButton: TextView) {
        // Resources are read from the passed-in button rather than the card.
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
        buyButton.setTextColor(Color.WHITE)
    }

    override fun getLayoutId(): Int = R.layout.feed_product_blueberry_layout
}
