/*
 * Blueberry variant of BaseFeedMultipleView that only supplies its layout id; @JvmOverloads gives
 * it the constructor overloads that XML inflation on Android needs.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedMultipleView

class BlueberryFeedMultipleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_multiple_blueberry_layout
    }

}
