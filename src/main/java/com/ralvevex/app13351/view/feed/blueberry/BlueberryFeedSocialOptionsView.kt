/*
 * Blueberry variant of BaseFeedSocialOptionsView that supplies its layout plus the drawables for
 * the liked and unliked states.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override val likedDrawable: Int = R.drawable.ic_feed_liked

    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked

    /**
     * This is a computed getter with no backing field, and it returns the same id on every read.
     */
    override val layoutId: Int get() {
        return R.layout.feed_social_options_blueberry_layout
    }

}
