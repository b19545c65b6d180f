/*
 * A violet-styled view for unavailable feed items, created from code with only a Context. It uses
 * its own layout and full-width, content-height LinearLayout params.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView(context: Context) : BaseFeedUnavailableView(context) {

    override fun getLayoutId(): Int = R.layout.feed_unavailable_violet_layout

    /**
     * This runs after the base constructor, so these params override any that the base class set.
     */
    init {

        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }
}
