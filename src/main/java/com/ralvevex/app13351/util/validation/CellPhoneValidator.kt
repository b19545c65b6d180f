/*
 * Trims the phone field and checks it with isValidCellPhone. On failure it shows the error on the
 * layout when one is given, otherwise as an error toast, and moves focus to the field. On success
 * it clears any earlier layout error.
 */
package com.ralvevex.app13351.util.validation

import android.widget.EditText
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.trimmedText
import com.ralvevex.app13351.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?, private val phoneEdit: EditText) : BaseValidator {

    /**
     * Resolved once at construction; the toast path loads the same resource id by itself.
     */
    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        val cellPhoneStr = phoneEdit.trimmedText()
        if (!cellPhoneStr.isValidCellPhone()) {
            if (phoneLayout != null) phoneLayout.error = errorMsg
            else showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            phoneEdit.requestFocus()
            return false
        }
        phoneLayout?.error = null
        return true
    }
}
