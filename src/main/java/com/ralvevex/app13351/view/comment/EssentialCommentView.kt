/*
 * Gives BaseCommentView the blueberry comment layout and adds no behavior of its own.
 */
package com.ralvevex.app13351.view.comment

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R

class EssentialCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
