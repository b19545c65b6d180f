/*
 * Fails on empty, untrimmed text by setting the TextView's own error and focusing it; success does
 * not touch that error.
 */
package com.ralvevex.app13351.util.validation

import android.widget.TextView

class EmptyTextViewValidator(private val tv: TextView, private val errorMsgId: Int) : BaseValidator {

    /**
     * Lazy, so the string is looked up only at the first failure.
     */
    private val errorMsgString by lazy {
        tv.resources.getString(errorMsgId)
    }

    override fun isValid(): Boolean {
        val text = tv.text
        if (text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            return false
        }
        return true
    }
}
