/*
 * Keeps the drawer's logout control and profile header in step with the account restored from the
 * account manager, on top of what BaseNavigationDrawerState holds.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13351.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter,
                                     private val userProfileView: SubstanceDrawerUserProfileView?,
                                     logOutView: View,
                                     val menuController: MenuController)
                                     : BaseNavigationDrawerState(adapter, logOutView) {

    /**
     * No restored account means the logout control is hidden and the header shows its no-account
     * state.
     */
    override fun refreshUserProfile() {
        val userAccount = menuController.accountManager.restoreAccount()
        setLogOutVisibility(userAccount != null)
        setUserProfile(userAccount)
    }

    private fun setUserProfile(userAccount: Account?) {
        // A null profile view is skipped, so only the logout visibility changes.
        userProfileView?.let {
            if (userAccount != null) {
                it.setUserAccount(userAccount)
            } else {
                it.setNoUserAccount()
            }
        }
    }
}
