package com.ralvevex.app13351.util.extension.android

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.trimmedText(): String = text.toString().trim()

/**
 * Focuses the field and opens the soft keyboard for it.
 */
fun EditText.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
