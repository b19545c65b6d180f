package com.ralvevex.app13351.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment
import timber.log.Timber

/**
 * Switches between the account screens of the templates: the sign-in (login) screen, sign up,
 * forgot password and web social login. Each screen replaces the one before, and every completed
 * login is reported to onLoginCompletedListener.
 */
class UserLoginFragment : Fragment(), LoginNavigationController {

    companion object {
        val TAG: String = UserLoginFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * MyAccountFragment.SHOW_SIGN_IN opens sign up first; any other screen opens the sign-in
         * screen.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment {
            val fragment = UserLoginFragment()
            fragment.arguments = Bundle().apply { putInt(SCREEN_TO_SHOW_EXTRA, screenToShow) }
            fragment.onLoginCompletedListener = onLoginCompletedListener
            return fragment
        }
    }

    private lateinit var menuController: MenuController
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
        // A fragment the system recreated has lost the listener that newInstance set: it is the
        // account screen that holds this one, or else the private app's login activity.
        if (!::onLoginCompletedListener.isInitialized) {
            onLoginCompletedListener = parentFragment as? OnLoginCompletedListener ?: context.castActivity(OnLoginCompletedListener::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            when (arguments?.getInt(SCREEN_TO_SHOW_EXTRA)) {
                MyAccountFragment.SHOW_SIGN_IN -> goSignIn()
                else -> goLogin()
            }
        }
    }

    override fun goSignIn() {
        Timber.d("goSignIn")
        showScreen(menuController.mainTemplate.getSignUpFragment(onLoginCompletedListener))
    }

    override fun goLogin() {
        Timber.d("goLogin")
        showScreen(menuController.loginTemplate.getSignInFragment(onLoginCompletedListener))
    }

    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        showScreen(menuController.mainTemplate.getForgotPasswordFragment())
    }

    /**
     * The social login screen is added at once, so that its web view exists when the provider's
     * login is loaded into it. Google signs in on its own screen, so for it the social login screen
     * stays hidden and the sign-in screen shows until Google answers.
     */
    override fun goSocialLogin(account: String) {
        Timber.d("goSocialLogin $account")
        val webSocialLoginFragment = menuController.mainTemplate.getWebSocialLoginFragment(onLoginCompletedListener)
        val transaction = childFragmentManager.beginTransaction()
        if (account == WebSocialLoginFragment.GOOGLE_PROVIDER) {
            transaction.add(R.id.account_fragment_container, webSocialLoginFragment).hide(webSocialLoginFragment)
        } else {
            transaction.replace(R.id.account_fragment_container, webSocialLoginFragment)
        }
        transaction.commitNowAllowingStateLoss()
        webSocialLoginFragment.loadSocialLogin(account)
    }

    private fun showScreen(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_container, fragment)
                .commitAllowingStateLoss()
    }
}
