/*
 * Shared base for feed rows that show several attachments as a collage, with an expandable
 * comment. init caches the comment, collage and ogi views. bindModel sets the comment text, gives
 * the collage the menu controller before handing it the model's attachments, then calls
 * restoreExpand on the comment.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.view.ExpandableTextView
import com.ralvevex.app13351.view.collage.BaseCollageView

abstract class BaseFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                           defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()
        commentView = findViewById(R.id.comment)
        baseCollageView = findViewById(R.id.collage_view)
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // The controller is set on every bind, always before the attachments are passed in.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)
        commentView.restoreExpand()
    }
}
