/*
 * Supplies the Blueberry sign-in screen to the shared login template by building a
 * BlueberrySignInFragment that reports a finished login through the given
 * OnLoginCompletedListener.
 */
package com.ralvevex.app13351.model.template.login

import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }
}
