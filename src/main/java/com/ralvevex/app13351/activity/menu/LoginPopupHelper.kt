/*
 * Decides whether to offer a login dialog to a signed-out user, and shows it after a delay.
 * showLoginDialogIfNecessary checks the conditions in isShowPopup once, schedules a delayed task,
 * and then re-reads the application's current activity and checks again. The second check matters
 * because in the meantime the user may have logged in, left the menu screen, or opened an account
 * or chat history screen. Only when both checks pass is the dialog built from the main template
 * and dialogShown set on the config.
 */
package com.ralvevex.app13351.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.stat.LoginPopupConfig
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment

object LoginPopupHelper {

    /**
     * Wait before the dialog appears: 20000 ms, which is 20 seconds.
     */
    private val DELAY_MILLIS = 20000

    fun showLoginDialogIfNecessary(accountManager: AccountManager,
                                   loginPopupConfig: LoginPopupConfig,
                                   context: Context,
                                   menuController: MenuController) {
        var currentActivity = (context.applicationContext as MainApplication).currentActivity
        if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
            val handler = Handler()
            handler.postDelayed({
                // Read again here because the activity captured before the delay may have been
                // replaced or finished.
                currentActivity = (context.applicationContext as MainApplication).currentActivity
                if (currentActivity != null
                        && isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    menuController.mainTemplate.createLoginPopupFragment().show(currentActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    loginPopupConfig.dialogShown = true
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean {
        return currentActivity is MenuActivity
    }

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        return fragment != null && (fragment is MyAccountFragment || fragment is BaseChatHistoryFragment)
    }

    internal fun isShowPopup(accountManager: AccountManager,
                             loginPopupConfig: LoginPopupConfig,
                             currentActivity: AppCompatActivity?,
                             menuController: MenuController): Boolean {
        // The order matters: isMenuActivity is false for null, so the && stops before the elvis
        // throw can be reached.
        return (!accountManager.isAccountExist()
                && !loginPopupConfig.isPopupAlreadyShown
                && isMenuActivity(currentActivity)
                && !isForbiddenFragment(currentActivity ?: throw NullPointerException())
                && menuController.appConfigStorage.isAuthPopupEnable())
    }
}
