/*
 * Supplies the Substance sign-in screen to the shared login template by building a
 * SubstanceSignInFragment that reports a finished login through the given
 * OnLoginCompletedListener.
 */
package com.ralvevex.app13351.model.template.login

import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignInFragment {
        return SubstanceSignInFragment.newInstance(onLoginCompletedListener)
    }
}
