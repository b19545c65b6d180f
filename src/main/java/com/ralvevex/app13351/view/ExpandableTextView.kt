package com.ralvevex.app13351.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Text shown collapsed to a few lines with an ellipsis; a tap expands or collapses it.
 * restoreExpand puts it back to collapsed, for a view that now shows another text.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        ellipsize = TextUtils.TruncateAt.END
        applyExpand()
        setOnClickListener {
            expanded = !expanded
            applyExpand()
        }
    }

    fun restoreExpand() {
        expanded = false
        applyExpand()
    }

    private fun applyExpand() {
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_MAX_LINES
    }

    companion object {
        private const val COLLAPSED_MAX_LINES = 3
    }
}
