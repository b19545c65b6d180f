/*
 * Sign-in screen variant on top of the base sign-in fragment that supplies its own layout and
 * login button, fills the root layout with the brand color, and requests an underlined sign-up
 * suffix.
 */
package com.ralvevex.app13351.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

	companion object {
		@JvmStatic
		fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
			val fragment = BlueberrySignInFragment()
			// The listener is set on the new instance directly, not passed through fragment
			// arguments.
			fragment.onLoginCompletedListener = onLoginCompletedListener
			return fragment
		}
	}

	override val loginBtn: CircularProgressButton by view(R.id.loginBtn)

	override fun getLayoutRes(): Int {
		return R.layout.fragment_login_blueberry
	}

	override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
		super.onViewCreated(root, savedInstanceState)
		rootViewLl.setBackgroundColor(menuController.brandColor)
	}

	override fun initSuffixStyle() {
		val suffixTv = requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix)
		// Keeps the suffix TextView's current paint flags and adds underline with a bitwise or;
		// the value is only stored here, not applied to any view.
		suffixPaintFlag = suffixTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
	}
}
