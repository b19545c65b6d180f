/*
 * Coupon card on the blueberry layout. Each bind runs the base binding first, then paints the copy
 * button with the brand gradient and white text.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedCouponView

/**
 * Coupon card with a brand-gradient copy button, on the blueberry layout (substance has none of
 * its own).
 */
class SubstanceFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Set after super.bindModel, so this is the last background applied to the button on each
        // bind.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        copyBtn.setTextColor(Color.WHITE)
    }

    override fun getLayoutId(): Int = R.layout.feed_coupon_blueberry_layout
}
