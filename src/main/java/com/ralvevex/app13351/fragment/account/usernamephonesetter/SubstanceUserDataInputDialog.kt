/*
 * A variant that reports each validation error as an error toast instead of a field label. It
 * gives the update and Done buttons a background built from the brand gradient.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.toast.showErrorToast

import kotlin.jvm.JvmStatic

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

	companion object {
		@JvmStatic
		fun newInstance() = SubstanceUserDataInputDialog()
	}

	override val layoutId: Int
		get() = R.layout.dialog_substance_name_phone_layout

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The update button is looked up directly rather than through updateUserDataBtn. Each
		// button gets its own newly built background.
		arrayOf(requireView().findViewById<Button>(R.id.update_user_data_button), doneBtn).forEach {
			it.background = substanceButtonBg(resources, menuController.brandGradient)
		}
	}

	override fun showFirstNameInvalidError() {
		showError(R.string.WRONG_FIRST_NAME_VALIDATION)
	}

	override fun showSecondNameInvalidError() {
		showError(R.string.WRONG_LAST_NAME_VALIDATION)
	}

	override fun showPhoneInvalidError() {
		showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
	}

	private fun showError(errorResId: Int) {
		// A null errorId is passed, so the toast shows only the resolved string.
		showErrorToast(activity!!, null, getString(errorResId))
	}
}
