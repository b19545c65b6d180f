package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedTextOnlyView

/**
 * Text-only post. Substance has no layout of its own for it, so it uses the blueberry one.
 */
class SubstanceFeedTextOnlyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_text_only_blueberry_layout
}
