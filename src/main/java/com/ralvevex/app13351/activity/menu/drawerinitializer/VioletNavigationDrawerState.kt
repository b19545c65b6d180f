/*
 * Drawer state for the violet drawer, whose profile refresh shows the log-out view only when an
 * account can be restored and hides it otherwise.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?, logOutView: View, val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
    }
}
