/*
 * Appends an asterisk to form labels. A TextInputLayout gets it as plain text in its hint. A
 * TextView gets it as a separately coloured span, black or the red accent.
 */
package com.ralvevex.app13351.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app13351.R

private const val MANDATORY_MARK = "*"

/**
 * Marks each field as required by an asterisk after its hint.
 */
fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) = layouts.forEach { it.showInputsLayoutAsMandatory() }

fun TextInputLayout.showInputsLayoutAsMandatory() {
    // Calling this twice appends a second mark.
    hint = "$hint $MANDATORY_MARK"
}

fun showTextViewsAsMandatoryBlack(vararg labels: TextView) = labels.forEach { it.appendMandatoryMark(Color.BLACK) }

fun showTextViewsAsMandatoryRed(vararg labels: TextView) =
        labels.forEach { it.appendMandatoryMark(ContextCompat.getColor(it.context, R.color.text_red_accent)) }

private fun TextView.appendMandatoryMark(color: Int) {
    // The span covers only the asterisk, so the rest of the text keeps its own styling.
    text = SpannableStringBuilder(text).append(" ").append(MANDATORY_MARK, ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
