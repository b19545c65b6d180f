/*
 * Requires the checkbox to be checked. Otherwise it makes a companion TextView visible with the
 * errorMsgId text and focuses the checkbox. A later call made while it is checked hides that
 * TextView again.
 */
package com.ralvevex.app13351.util.validation

import android.widget.CheckBox
import android.widget.TextView
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible

class NotSelectedCheckboxValidator(private val cb: CheckBox, private val tvWithErrorMsg: TextView, private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        if (!cb.isChecked) {
            tvWithErrorMsg.apply {
                visible()
                text = resources.getString(errorMsgId)
            }
            cb.requestFocus()
            return false
        }
        else tvWithErrorMsg.gone()
        return true
    }
}
