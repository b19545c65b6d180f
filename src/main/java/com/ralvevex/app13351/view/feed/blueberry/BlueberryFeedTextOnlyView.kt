/*
 * Blueberry variant of BaseFeedTextOnlyView that only names its layout resource and leaves all
 * other behavior to the base class.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedTextOnlyView

class BlueberryFeedTextOnlyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_text_only_blueberry_layout
    }

}
