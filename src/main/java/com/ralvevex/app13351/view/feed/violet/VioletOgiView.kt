/*
 * Violet-themed news link preview view. BaseOgiView supplies all behavior; the override only picks
 * the violet layout resource for it.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseOgiView

class VioletOgiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_news_violet_layout
    }
}
