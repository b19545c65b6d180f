/*
 * Fails when the trimmed text is empty, so input made only of spaces counts as empty. The error
 * goes to the layout or to a toast, focus moves to the field, and success clears the layout error.
 */
package com.ralvevex.app13351.util.validation

import android.widget.EditText
import com.ralvevex.app13351.util.extension.android.trimmedText
import com.ralvevex.app13351.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * editLayout has a default but comes before the required parameters, so Kotlin callers must use
 * named arguments to leave it out.
 */
class EmptyEditTextValidator(private val editLayout: TextInputLayout? = null, private val editText: EditText,
                             private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        if (editText.trimmedText().isEmpty()) {
            if (editLayout != null) editLayout.error = editLayout.resources.getString(errorMsgId)
            else showErrorToast(editText.context, errorMsgId)
            editText.requestFocus()
            return false
        } else editLayout?.error = null
        return true
    }
}
