package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView

/**
 * Like, comment and share row of substance posts, on the blueberry layout and icons (substance has
 * none of its own).
 */
class SubstanceFeedSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override val layoutId: Int get() = R.layout.feed_social_options_blueberry_layout
    override val likedDrawable: Int = R.drawable.ic_feed_liked
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked
}
