/*
 * Blueberry variant of BaseFeedProductView: it names its own layout and placeholder drawable, and
 * styles the buy button from the menu controller's brand color.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13351.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun initBuyButton(buyButton: TextView) {
        // The brand color is read once here and then used for both the background and the text
        // color, so the two always come from the same value.
        val brandColor = menuController.brandColor
        buyButton.background = blueberryBorderedButtonBg(buyButton.resources, brandColor)
        buyButton.setTextColor(borderedButtonTextColor(brandColor))
    }

    override fun getLayoutId(): Int {
        return R.layout.feed_product_blueberry_layout
    }

}
