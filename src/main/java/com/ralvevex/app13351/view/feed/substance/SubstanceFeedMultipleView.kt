package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedMultipleView

/**
 * Post with several attachments. Substance has no layout of its own for it, so it uses the blueberry one.
 */
class SubstanceFeedMultipleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_blueberry_layout
}
