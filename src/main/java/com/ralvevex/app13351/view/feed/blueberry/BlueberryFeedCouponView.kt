/*
 * Coupon card in the blueberry style. It keeps BaseFeedCouponView's binding and supplies its own
 * layout. After each bind it gives the copy button a bordered background and a text color from the
 * menu brand color.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13351.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        // The styling follows the base binding on every bind, so the brand colors are set last
        // each time a model is bound.
        super.bindModel(model)
        val brandColor = menuController.brandColor
        with(copyBtn) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    @LayoutRes override fun getLayoutId(): Int = R.layout.feed_coupon_blueberry_layout
}
