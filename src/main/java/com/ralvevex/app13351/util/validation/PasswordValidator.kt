package com.ralvevex.app13351.util.validation

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.toast.showErrorToast

/**
 * A password must not be empty. With no layout, failures appear as an error toast.
 */
class PasswordValidator @JvmOverloads constructor(private val passwordEdit: EditText,
                                                  private val passwordLayout: TextInputLayout? = null) : BaseValidator {

    override fun isValid(): Boolean {
        if (passwordEdit.text.isEmpty()) {
            if (passwordLayout != null) passwordLayout.error = passwordEdit.resources.getString(R.string.EMPTY_FIELD)
            else showErrorToast(passwordEdit.context, R.string.EMPTY_FIELD)
            passwordEdit.requestFocus()
            return false
        }
        passwordLayout?.error = null
        return true
    }
}
