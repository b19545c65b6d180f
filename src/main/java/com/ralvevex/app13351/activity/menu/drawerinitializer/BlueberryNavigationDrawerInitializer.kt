/*
 * Builds the sliding navigation drawer for an activity that is also a MenuController, and returns
 * the state object that keeps it updated. It locks the underlying DrawerLayout closed, sets up the
 * navigation RecyclerView, and fills it with DrawerItems taken from the menu config's navigation
 * items. When an app id is stored, a back-to-admin entry is put first. The settings entry is left
 * out of the list and shown through its own container, while the hide and logout views get click
 * listeners. The returned state has its user profile refreshed once before it is handed back.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav

import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

	/**
	 * The activity must also implement MenuController, or this cast throws ClassCastException.
	 */
	fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
		return initNavigationDrawer(activity, activity as MenuController, drawer, slidingRoot)
	}

	private fun initNavigationDrawer(activity: Activity, menuController: MenuController, navigationDrawer: AnimationSpeedDrawerLayout,
									 slidingRootNav: SlidingRootNav): BaseNavigationDrawerState {
		Timber.d("initNavigationDrawer")
		val menuTemplate = menuController.menuTemplate

		// The drawer is locked closed on the start edge so it can't be swiped open; closing here
		// goes through slidingRootNav.closeMenu().
		navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
		navigationDrawer.resetAnimationDuration()

		val navigationRecycler = activity.findViewById<RecyclerView>(R.id.navigation_recycler).apply {
			setHasFixedSize(true)
			val context = activity as Context
			layoutManager = LinearLayoutManager(context)
			verticalScrollbarPosition = getScrollBarPosition(activity)
			for (itemDecoration in menuTemplate.getItemDecorations(context)) {
				addItemDecoration(itemDecoration)
			}
		}
		// Indexed by NavigationItem.MenuType ordinal
		val drawerIcons = arrayOf(
				menuTemplate.getDrawerFeedIcon(),
				menuTemplate.getDrawerShopIcon(),
				menuTemplate.getDrawerMyProfileIcon(),
				menuTemplate.getDrawerAboutIcon(),
				menuTemplate.getDrawerGalleryIcon(),
				menuTemplate.getDrawerChatIcon(),
				menuTemplate.getDrawerMySettingsIcon(),
				menuTemplate.getDrawerBookingIcon(),
				menuTemplate.getDrawerEventIcon(),
				menuTemplate.drawerTourIcon,
				menuTemplate.getDrawerAddonIcon()
		)
		val drawerItemList = ArrayList<DrawerItem>()
		if (menuController.appIdStorage.isStored) {
			// The entry has no menu type, and -1 for both id and unread counter. Clicking it
			// clears the controller's cache and finishes the activity.
			val backToAdminItem = DrawerItem(menuTemplate.getDrawerBackToAdminIcon(),
					activity.getString(R.string.BACK_TO_ADMIN),
					null,
					-1,
					-1,
					runnable = Runnable {
						menuController.disposeCache()
						activity.finish()
					})
			drawerItemList.add(backToAdminItem)
		}
		val navigationItems = menuController.menuConfigStorage.navigationItems
		for ((type, title, id) in navigationItems) {
			// Settings are skipped because they get the separate settings container below.
			if (type == NavigationItem.MenuType.MY_SETTINGS) {
				continue
			}
			// The icon is picked by type.ordinal, so the icon array's order must match MenuType's
			// declaration order. With 11 icons, an ordinal of 11 or more would throw
			// ArrayIndexOutOfBoundsException.
			val drawerItem = DrawerItem(drawerIcons[type.ordinal],
					title,
					type,
					id,
					menuController.unreadMessagesConfig.unreadCounter,
					runnable = menuController.navigationController
							.getDrawerRunnables(type, id, true))
			drawerItemList.add(drawerItem)
		}
		val drawerAdapter = DrawerAdapter(drawerItemList, menuController)
		navigationRecycler.adapter = drawerAdapter

		val hideDrawer = activity.findViewById<ImageView>(R.id.drawer_hide_icon)
		hideDrawer.setOnClickListener { slidingRootNav.closeMenu() }
		val settingsLayout = activity.findViewById<LinearLayout>(R.id.settings_container)
		val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
		// A null id means no settings item is configured, so the container is hidden instead of
		// getting a listener.
		if (settingsId == null) {
			settingsLayout.visibility = View.GONE
		} else {
			settingsLayout.setOnClickListener {
				Timber.d("onSettingsClick")
				menuController.navigationController
						.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true)
						.run()
			}
		}
		val logoutLayout = activity.findViewById<LinearLayout>(R.id.logout_container)
		// Logout first closes the sliding menu, then logs out, then navigates to the home page.
		logoutLayout.setOnClickListener {
			Timber.d("onLogoutClick")
			slidingRootNav.closeMenu()
			menuController.navigationController.goLogOut()
			menuController.navigationController.goHomePage()
		}
		// The state is refreshed right after construction so the logout view matches the current
		// account state.
		return BlueberryNavigationDrawerState(drawerAdapter, logoutLayout, menuController).apply {
			refreshUserProfile()
		}
	}

	/**
	 * A right-to-left layout puts the scrollbar on the right; any other direction puts it on the
	 * left.
	 */
	private fun getScrollBarPosition(activity: Activity): Int {
		return if (activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
			View.SCROLLBAR_POSITION_RIGHT
		else View.SCROLLBAR_POSITION_LEFT
	}
}
