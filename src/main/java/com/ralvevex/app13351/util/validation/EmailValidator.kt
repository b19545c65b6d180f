/*
 * Checks the email field with isValidEmail and reports a failure through the first channel
 * available: the layout error, a separate error TextView, a tinted background with the hint, or an
 * error toast. On success it undoes the indicator that the same setup uses. A stroke color of 0
 * counts as unset, and either color being 0 turns off all tinting.
 */
package com.ralvevex.app13351.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(private val emailEdit: EditText, private val emailLayout: TextInputLayout? = null,
                     private val emailErrorView: TextView? = null, private val defaultStrokeColor: Int = 0,
                     private val errorStrokeColor: Int = 0) : BaseValidator {

    private val resources = emailEdit.resources

    override fun isValid(): Boolean {
        // Every invalid input shows the EMPTY_FIELD text, including non-empty addresses that are
        // malformed.
        if (!emailEdit.text.toString().isValidEmail()) {
            if (emailLayout != null) emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
            else emailErrorView?.apply {
                        visible()
                        text = resources.getString(R.string.EMPTY_FIELD)
                        if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0)
                            emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                    } ?: (if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        // The drawable is mutated so that the color filter does not change other
                        // views that share its constant state.
                        emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                        // The hint works as the error text here, and it only shows while the field
                        // is empty.
                        emailEdit.hint = resources.getString(R.string.EMPTY_FIELD)
                        emailEdit.setHintTextColor(errorStrokeColor)
                    } else showErrorToast(emailEdit.context, R.string.EMPTY_FIELD))
            emailEdit.requestFocus()
            return false
        } else {
            if (emailLayout != null) emailLayout.error = null
            else emailErrorView?.apply {
                gone()
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0)
                    emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
            }
                    ?: run {
                        if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0)
                            emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    }
            return true
        }
    }
}
