/*
 * TextView helpers for setting a color resource and turning text into tappable links.
 */
package com.ralvevex.app13351.util.extension.android

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

private const val TEL_SCHEME = "tel:"

/**
 * An optional plus, then 10 to 13 digits; "+123456789012" has 12 digits and matches.
 */
private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")

// Write-only: the color resource cannot be read back from a TextView
var TextView.textColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) = setTextColor(ContextCompat.getColor(context, colorId))

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.ALL)
    // The filter returns the match unchanged, so each number links as "tel:" followed by it.
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, Linkify.TransformFilter { match, _ -> match!!.group() })
}
