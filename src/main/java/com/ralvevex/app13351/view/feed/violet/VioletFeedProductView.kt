/*
 * A product feed view in the violet style with its own layout and placeholder drawable. The buy
 * button passed to initBuyButton gets a background built from the brand gradient.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : BaseFeedProductView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_product_violet_layout
    /**
     * A getter has no backing field, so the id is valid even if it is read before this subclass's
     * initializers have run.
     */
    override val placeholderId: Int get() = R.drawable.ic_blueberry_placeholder

    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }
}
