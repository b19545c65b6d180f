/*
 * Blueberry variant of BaseNewPostOgView that only overrides the layout resource id; all other
 * behavior is inherited unchanged from the base class.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.og_tag_new_post_blueberry_layout
    }

}
