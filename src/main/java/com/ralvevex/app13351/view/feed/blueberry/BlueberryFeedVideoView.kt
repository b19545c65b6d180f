/*
 * Blueberry variant of BaseFeedVideoView that only overrides the layout resource id; all other
 * behavior is inherited unchanged from the base class.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_blueberry_layout
    }

}
