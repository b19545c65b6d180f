/*
 * Treats position 0 as the placeholder entry. When it is selected, the check fails with an error
 * toast and focuses the spinner. Unlike CountrySpinnerValidator, the placeholder position is fixed
 * here.
 */
package com.ralvevex.app13351.util.validation

import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app13351.util.toast.showErrorToast

class NothingSelectedSpinnerValidator(private val spinner: AppCompatSpinner, private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        if (spinner.selectedItemPosition == 0) {
            showErrorToast(spinner.context, errorMsgId)
            spinner.requestFocus()
            return false
        }
        return true
    }
}
