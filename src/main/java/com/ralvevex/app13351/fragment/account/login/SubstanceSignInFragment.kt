/*
 * Sets up a sign-in screen styled with the brand gradient, built on BaseSignInFragment. After the
 * base setup runs, it paints the root frame and the login button with
 * menuController.brandGradient. The back arrow leads to the sign-in navigation, and the plain
 * login button calls onMainButtonClicked directly.
 */
package com.ralvevex.app13351.fragment.account.login

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import com.ralvevex.app13351.view.substance.SubstanceGradientFrame
import android.graphics.drawable.GradientDrawable

class SubstanceSignInFragment : BaseSignInFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            val fragment = SubstanceSignInFragment()
            // The listener is set as a property on the new instance, not passed through fragment
            // arguments.
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The base onViewCreated runs first, so menuController and the inflated layout are used
        // only after that setup.
        requireView().findViewById<SubstanceGradientFrame>(R.id.gradientRootView)
            .setGradient(menuController.brandGradient)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            loginNavigationController.goSignIn()
        }
        // The button's background comes from the brand gradient, drawn from top-left to
        // bottom-right. The safe calls skip styling and wiring if the layout has no login_btn.
        requireView().findViewById<Button>(R.id.login_btn)?.background =
            substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        // Because loginBtn is null, this plain button is wired to onMainButtonClicked
        // here.
        requireView().findViewById<Button>(R.id.login_btn)?.setOnClickListener { onMainButtonClicked() }
    }

    override fun initSuffixStyle() {
        // The suffix is drawn in the same brandColor, with no separate style.
        suffixColor = brandColor
    }

    override fun getLayoutRes(): Int = R.layout.fragment_login_substance

    /**
     * With no progress button here, the base class gets null for loginBtn.
     */
    override val loginBtn: CircularProgressButton? = null

}
