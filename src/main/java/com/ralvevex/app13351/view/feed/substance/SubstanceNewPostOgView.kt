/*
 * Gives BaseNewPostOgView the substance layout resource. The JvmOverloads constructor lets Java
 * code and XML inflation call it with one, two or three arguments, with attrs defaulting to null
 * and defStyleAttr to 0.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseNewPostOgView

class SubstanceNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : BaseNewPostOgView(context, attrs, defStyleAttr) {

    /**
     * Overrides only the layout resource; all other behaviour comes unchanged from
     * BaseNewPostOgView.
     */
    override fun getLayoutId(): Int = R.layout.og_tag_new_post_substance_layout
}
