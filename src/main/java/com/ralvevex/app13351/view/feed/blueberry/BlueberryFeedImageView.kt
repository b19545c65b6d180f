/*
 * Image card in the blueberry style that keeps all of BaseFeedImageView's behavior and changes
 * only the layout it inflates, which getLayoutId returns.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedImageView

class BlueberryFeedImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedImageView(context, attrs, defStyleAttr) {

    @LayoutRes override fun getLayoutId(): Int = R.layout.feed_image_blueberry_layout
}
