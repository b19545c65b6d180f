/*
 * Styles a forgot-password screen on top of BaseForgotPasswordFragment with a brand-colored
 * background and a white filled progress button. The back key returns to login and the back button
 * goes to sign-in. A button tap validates the email, starts the progress animation and sends the
 * request. The presenter's answer switches the button to success or error before the base class
 * queues its toast.
 */
package com.ralvevex.app13351.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    private val backBtn: View by view(R.id.backBtn)
    private val forgotPasswordButton: CircularProgressButton by view(R.id.forgotPasswordButton)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.setBackgroundColor(menuController.brandColor)

        view.apply {
            // The root must be focusable and hold focus to receive key events through the listener
            // below.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                // Returning true consumes the key, so goLogin replaces the default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Navigates only on key release, while both press and release are consumed, so
                    // one back press triggers a single goLogin.
                    if (event.action == KeyEvent.ACTION_UP) {
                        loginNavigationController.goLogin()
                    }
                    return@setOnKeyListener true
                }
                false
            }
        }

        backBtn.setOnClickListener {
            loginNavigationController.goSignIn()
        }

        forgotPasswordButton.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setOnClickListener {
                onForgotPasswordClicked()
            }
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")

        // An invalid email leaves the button idle and sends nothing.
        if (validationHelper.isValid()) {
            forgotPasswordButton.setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // Sets the button state first, then lets the base class queue the toast and navigation.
        forgotPasswordButton.setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        forgotPasswordButton.setProgressError()
		super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        // OR keeps the current paint flags and adds underline; the base class then applies the
        // result to the suffix.
        suffixPaintFlag = goToSignInBtnSuffix.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password

    companion object {

        fun newInstance(): BlueberryForgotPasswordFragment {
            return BlueberryForgotPasswordFragment()
        }
    }
}
