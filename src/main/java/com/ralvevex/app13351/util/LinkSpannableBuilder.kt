package com.ralvevex.app13351.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

/**
 * Text whose ranges become clickable links in the link colour (or in a colour of their own).
 */
class LinkSpannableBuilder(text: String?, private val linkColor: Int) {

    private val spannable = SpannableString(text ?: "")

    fun addLink(start: Int, end: Int, span: ClickableSpan, color: Int = linkColor): LinkSpannableBuilder {
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = spannable
}
