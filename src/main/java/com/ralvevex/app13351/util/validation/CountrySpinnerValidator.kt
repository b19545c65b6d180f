/*
 * Fails while the spinner sits on the placeholder position chosen by the caller, such as 0 for a
 * leading prompt entry. It shows an INFO toast rather than an error toast and focuses the spinner.
 */
package com.ralvevex.app13351.util.validation

import android.widget.Spinner
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner, private val nothingSelectedId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            return false
        }
        return true
    }
}
