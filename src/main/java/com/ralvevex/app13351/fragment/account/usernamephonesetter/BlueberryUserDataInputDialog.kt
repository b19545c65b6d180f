/*
 * A variant that shows validation errors as TextInputLayout labels under each field and gives the
 * Done and update buttons the brand colour. Typing in any of the three fields clears every error
 * label.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.filledRoundedButtonBg
import com.google.android.material.textfield.TextInputLayout

import kotlin.jvm.JvmStatic

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

	companion object {
		@JvmStatic
		fun newInstance() = BlueberryUserDataInputDialog()
	}

	override val layoutId: Int
		get() = R.layout.dialog_blueberry_name_phone_layout

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// One background instance is shared by both buttons.
		val background = filledRoundedButtonBg(resources, menuController.brandColor)
		arrayOf(doneBtn, updateUserDataBtn).forEach {
			it.background = background
		}
		arrayOf(userNameEt, userPhoneEt, userSecondNameEt).forEach {
			it.addTextChangedListener(textWatcher)
		}
	}

	/**
	 * This is a property initialised when the object is constructed, so it already exists when
	 * onViewCreated attaches it, even though it is declared later.
	 */
	private val textWatcher = object : TextWatcher {
		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			arrayOf<TextInputLayout>(
					requireView().findViewById(R.id.userSecondNameInputLayout),
					requireView().findViewById(R.id.userPhoneInputLayout),
					requireView().findViewById(R.id.userNameInputLayout)
			).forEach {
				// Every error label is cleared on any keystroke, including labels on fields that
				// were not edited.
				it.isErrorEnabled = false
			}
		}

		override fun afterTextChanged(s: Editable) {}
	}

	/**
	 * The label stays visible until the next text change triggers the watcher.
	 */
	override fun showFirstNameInvalidError() {
		requireView().findViewById<TextInputLayout>(R.id.userNameInputLayout).apply {
			error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
		}
	}

	override fun showSecondNameInvalidError() {
		requireView().findViewById<TextInputLayout>(R.id.userSecondNameInputLayout).apply {
			error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
		}
	}

	override fun showPhoneInvalidError() {
		requireView().findViewById<TextInputLayout>(R.id.userPhoneInputLayout).apply {
			error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
		}
	}
}
