/*
 * Forgot-password screen variant that paints its root and request button with the menu
 * controller's brand gradient, hides the back arrow, and makes the hardware back key return to
 * login. The button calls the inherited makeRequest, and the back-to-sign-in suffix takes the
 * brand color.
 */
package com.ralvevex.app13351.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

	companion object {
		fun newInstance(): SubstanceForgotPasswordFragment {
			return SubstanceForgotPasswordFragment()
		}
	}

	override fun layoutRes(): Int  {
		return R.layout.fragment_substance_forgot_password
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The root view must be focusable and focused to receive the key events the back-key
		// listener below depends on.
		view.isFocusableInTouchMode = true
		view.requestFocus()
		view.setOnKeyListener { _, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.action == KeyEvent.ACTION_UP) {
					loginNavigationController.goLogin()
				}
				// Both down and up of the back key are consumed, so default back handling never
				// also runs, while navigation happens only on up, once per press.
				true
			} else {
				false
			}
		}
		requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot).setGradient(menuController.brandGradient)
		requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
		requireView().findViewById<Button>(R.id.forgotPasswordBtn).apply {
			background = resources.substanceButtonBg(
				menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
			setOnClickListener {
				makeRequest()
			}
		}

	}

	override fun initBackToSignInSuffix() {
		suffixColor = brandColor
	}

}
