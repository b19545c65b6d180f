/*
 * Violet-themed video hosting feed view. All behavior is inherited from BaseFeedVideoHostingView;
 * this subclass only returns its own layout resource from getLayoutId.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_hosting_violet_layout
    }
}
