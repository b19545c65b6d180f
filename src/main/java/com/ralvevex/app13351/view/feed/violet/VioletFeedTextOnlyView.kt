/*
 * A BaseFeedTextOnlyView for the violet style that only supplies its own layout resource and keeps
 * the base class's binding.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedTextOnlyView

class VioletFeedTextOnlyView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_text_only_violet_layout
}
