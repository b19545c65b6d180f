/*
 * Wraps login and logout so the stored account and the app-wide EventBus change together: each
 * call first updates the AccountManager and then posts its event, so subscribers that react
 * already see the new account state.
 */
package com.ralvevex.app13351.activity.menu

import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app13351.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }

}
