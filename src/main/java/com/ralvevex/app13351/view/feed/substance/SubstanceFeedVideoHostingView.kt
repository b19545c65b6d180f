package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedVideoHostingView

/**
 * Post with a hosted video (YouTube, Youku). Substance has no layout of its own for it, so it uses the blueberry one.
 */
class SubstanceFeedVideoHostingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_video_hosting_blueberry_layout
}
