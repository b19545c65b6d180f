/*
 * Contract for storing a MenuConfig and looking up navigation items by id or menu type.
 * findNavigationItemId may return null, while the title lookups always return a String.
 */
package com.ralvevex.app13351.component

import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.model.settings.menu.MenuConfig

interface MenuConfigStorage {
    fun store(menuConfig: MenuConfig)
    val menuConfig: MenuConfig
    val navigationItems: List<NavigationItem>
    fun findNavigationItemTitleById(itemId: Int): String
    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String
    fun findNavigationItemId(type: NavigationItem.MenuType): Int?
    fun disposeCache()
    fun isValid(): Boolean
}
