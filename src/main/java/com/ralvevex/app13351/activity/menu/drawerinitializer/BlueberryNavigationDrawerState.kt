/*
 * Sets logout visibility from whether the menu controller's account manager reports an existing
 * account.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter

/**
 * The adapter and logout view go to the base state.
 */
class BlueberryNavigationDrawerState(adapter: DrawerAdapter,
									 logOutView: View,
									 val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

	override fun refreshUserProfile() {
		setLogOutVisibility(menuController.accountManager.isAccountExist())
	}
}
