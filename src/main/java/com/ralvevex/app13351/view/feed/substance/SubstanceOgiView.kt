/*
 * SubstanceOgiView is a BaseOgiView whose only change is the layout resource returned by
 * getLayoutId. Inflation and all other behaviour are left to BaseOgiView.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.view.feed.BaseOgiView

class SubstanceOgiView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.og_tag_news_substance_layout
}
