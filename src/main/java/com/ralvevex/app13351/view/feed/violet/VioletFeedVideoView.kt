/*
 * Violet-themed feed video view. Behavior comes entirely from BaseFeedVideoView; this subclass
 * only supplies the violet video layout through getLayoutId.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedVideoView

class VioletFeedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_violet_layout
    }
}
