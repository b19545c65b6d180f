/*
 * Base for feed items that show only text. After the parent's init it finds the comment view, and
 * on each bind it sets the model's description there and then calls restoreExpand, so that call
 * acts on the new text.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.view.ExpandableTextView

abstract class BaseFeedTextOnlyView : BaseFeedView {

    private lateinit var commentView: ExpandableTextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description
        commentView.restoreExpand()
    }
}
