/*
 * Hosts a UserLoginFragment child for one of four account screens chosen by a factory method, and
 * removes itself from the activity back stack once login finishes or turns out not to be needed.
 * The screen id arrives in the arguments, is read in onStart and is passed to the child, which
 * reports back through onLoginCompleted. Popping is allowed only between onResume and
 * onSaveInstanceState. Most decisions consult the MenuController taken from the host activity in
 * onAttach.
 */
package com.ralvevex.app13351.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    companion object {
        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        fun newLoginInstance(): MyAccountFragment {
            return newInstance(SHOW_LOGIN)
        }

        fun newSignInInstance(): MyAccountFragment {
            return newInstance(SHOW_SIGN_IN)
        }

        fun newEditProfileInstance(): MyAccountFragment {
            return newInstance(SHOW_EDIT_PROFILE)
        }

        fun newMySettingsInstance(): MyAccountFragment {
            return newInstance(SHOW_MY_SETTINGS)
        }

        private fun newInstance(screenToShow: Int): MyAccountFragment {
            val myAccountFragment = MyAccountFragment()

            val bundle = Bundle()
            bundle.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            myAccountFragment.arguments = bundle

            return myAccountFragment
        }

    }

    private var mMenuController: MenuController? = null
    private var mScreenToShow: Int = SHOW_LOGIN
    private var mActivity: AppCompatActivity? = null
    /**
     * True from onResume until onSaveInstanceState; popFragment does nothing while it is false,
     * because popping the back stack after state is saved throws IllegalStateException.
     */
    private var mIsAbleToPopFragment: Boolean = false

    private var mRoot: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)

        // The root stays hidden until onStart has attached the child, and onStart then shows it
        // again.
        manageRootVisibility(false)

        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")

        // A missing argument falls back to SHOW_MY_SETTINGS, not to the field's initial
        // SHOW_LOGIN.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)

        showUserLogin()

        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        mIsAbleToPopFragment = true

        // Runs after onStart, so mScreenToShow already holds the argument. If an account exists,
        // or this is a login or sign-in screen in a private app, the fragment is popped at once.
        if (mMenuController!!.accountManager.isAccountExist() || isPrivateAppAndLoginScreen()) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        popFragment()

        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()

        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        // The child receives this fragment as its OnLoginCompletedListener.
        // commitNowAllowingStateLoss performs the replace immediately, before onStart shows the
        // root.
        val userLoginFragment = UserLoginFragment.newInstance(mScreenToShow, this)

        childFragmentManager
                .beginTransaction()
                .replace(R.id.account_fragment_container, userLoginFragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")

        // For example, SHOW_EDIT_PROFILE pops this fragment first and then opens edit profile
        // through the navigation controller, while login and sign-in only pop.
        when (mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> popFragment()
            SHOW_EDIT_PROFILE -> showEditProfile()
            SHOW_MY_SETTINGS -> showMySettings()
            else -> popFragment()
        }

        // Runs after every branch above, whichever screen was shown.
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")

        if (mIsAbleToPopFragment) {
            // POP_BACK_STACK_INCLUSIVE removes the entry named TAG together with every entry above
            // it.
            mActivity?.supportFragmentManager?.popBackStack(
                    TAG,
                    androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackPressed(): Boolean {
        // On a private app's login or sign-in screen it returns false without navigating;
        // otherwise it goes to the home page and returns true.
        return if (isPrivateAppAndLoginScreen()) {
            false
        } else {
            mMenuController?.let {
                it.navigationController?.goHomePage()
            }

            true
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun isPrivateAppAndLoginScreen(): Boolean {
        return mMenuController!!.appConfigStorage.isPrivateApp() &&
                (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN)
    }

}
