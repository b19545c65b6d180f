/*
 * Builds the sign-up screen in a gradient style on top of BaseSignUpFragment. It supplies its own
 * layout, paints the root frame and the sign-up button with the brand gradient, hides the back
 * arrow, and sends button clicks to the base class's main action. Since a plain Button is used,
 * the progress-button property returns null.
 */
package com.ralvevex.app13351.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.cpb.CircularProgressButton
import com.ralvevex.app13351.view.substance.SubstanceGradientFrame

class SubstanceSignUpFragment : BaseSignUpFragment() {

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.setOnLoginCompletedListener(listener)
            return fragment
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_substance_signup
    }

    /**
     * Returns null because this layout's sign-up control is found as a plain Button.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout).gradient = menuController.brandGradient

        // INVISIBLE hides the back arrow but keeps its space in the layout.
        view.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        // The button gradient runs from the top-left to the bottom-right corner.
        view.findViewById<Button>(R.id.signUpBtn)?.background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)

        view.findViewById<Button>(R.id.signUpBtn).setOnClickListener {
            onMainButtonClicked()
        }
    }

    override fun initSuffixStyle() {
        // Suffix text takes the brand colour.
        suffixColor = brandColor
    }

}
