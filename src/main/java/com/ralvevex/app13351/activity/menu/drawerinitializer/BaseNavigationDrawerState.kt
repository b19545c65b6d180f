/*
 * Shared base for drawer states: subclasses refresh the profile area and can show or hide the
 * log-out view, while counter updates go straight to the adapter.
 */
package com.ralvevex.app13351.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13351.util.extension.android.visibleIf

abstract class BaseNavigationDrawerState(
        private val adapter: DrawerAdapter?,
        private val logOutView: View
) {

    abstract fun refreshUserProfile()

    protected fun setLogOutVisibility(isVisible: Boolean) {
        logOutView.visibleIf(isVisible)
    }

    /**
     * Does nothing when the adapter is null.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        adapter?.updateItemCounter(itemType, counter)
    }
}
