/*
 * A coupon feed view in the violet style that uses its own layout. On each bind it gives the copy
 * button a background built from the brand gradient.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_coupon_violet_layout

    override fun bindModel(model: FeedModel) {
        // The base binding runs first, so the gradient set on the next line replaces any
        // background it gave copyBtn.
        super.bindModel(model)
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
