/*
 * Supplies a concrete sign-up screen: it binds a required sign-up button, picks its layout, paints
 * the root with the brand colour and underlines the link to the login screen. Instances come from
 * newInstance, which hands the completion listener to the base class.
 */
package com.ralvevex.app13351.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    /**
     * Non-null, so the base class always attaches the click handler and the progress states.
     */
    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            // The listener is held only by this instance, not in its arguments; after the system
            // recreates the fragment, the base onAttach looks it up again.
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the views are bound and menuController is set.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun layoutRes() = R.layout.fragment_blueberry_signup

    override fun initSuffixStyle() {
        val suffix = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // Keeps the existing flags and adds underline; the base class applies suffixPaintFlag
        // right after this call.
        suffixPaintFlag = suffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
