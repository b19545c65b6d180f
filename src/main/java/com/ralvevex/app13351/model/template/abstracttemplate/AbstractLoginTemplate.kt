/*
 * Contract for a sign-in theme: it returns its sign-in fragment, given the caller's
 * OnLoginCompletedListener.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignInFragment
}
