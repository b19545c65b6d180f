/*
 * A violet-styled social options row. It supplies its layout and its liked and unliked drawables
 * through getters, and fixes its own size to the parent's width and a height taken from dp2px for
 * 48.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * These getters have no backing fields, so the values are already available if the base class
     * reads them while it is still being constructed.
     */
    override val layoutId: Int get() = R.layout.feed_social_options_violet_layout
    override val likedDrawable: Int get() = R.drawable.ic_feed_liked_violet
    override val unlikedDrawable: Int get() = R.drawable.ic_feed_unliked_violet

    init {

        // This init block runs after the base constructor, so the params set here replace any
        // params the base class assigned.
        val optionsHeight = dp2px(resources, 48F)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, optionsHeight)
    }
}
