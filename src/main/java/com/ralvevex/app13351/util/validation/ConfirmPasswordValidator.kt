/*
 * Fails when the password and confirmation texts differ. On failure it shows the error on the
 * layout when one is given, otherwise as a toast, and focuses the confirmation field. On success
 * it clears the layout error.
 */
package com.ralvevex.app13351.util.validation

import android.widget.EditText
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(private val passwordLayout: TextInputLayout?, private val passwordEdit: EditText,
                               private val confirmPasswordEdit: EditText) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // The raw texts are compared without trimming, so "abc" against "abc " fails.
        if (passwordEdit.text.toString() != confirmPasswordEdit.text.toString()) {
            if (passwordLayout != null) passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            else showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            confirmPasswordEdit.requestFocus()
            return false
        } else passwordLayout?.error = null
        return true
    }
}
