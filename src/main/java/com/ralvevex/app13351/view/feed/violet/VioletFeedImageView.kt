/*
 * A BaseFeedImageView for the violet style that only supplies its own layout resource and leaves
 * all binding to the base class.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedImageView

class VioletFeedImageView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_violet_layout
}
