/*
 * Violet-themed new-post link preview view. BaseNewPostOgView provides all logic; this subclass
 * only returns the violet layout resource from getLayoutId.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseNewPostOgView

class VioletNewPostOgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_violet_layout
    }
}
