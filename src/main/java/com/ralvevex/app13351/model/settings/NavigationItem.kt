package com.ralvevex.app13351.model.settings

/**
 * One menu entry of Config/Menu. itemId identifies the entry's content (e.g. an addon page).
 */
data class NavigationItem(val type: MenuType, val name: String, val itemId: Int) {

    /**
     * The order is that of the drawer icon arrays, which are indexed by ordinal.
     */
    enum class MenuType {
        FEED, SHOP, MY_ACCOUNT, ABOUT, GALLERY, CHAT, MY_SETTINGS, BOOKING, EVENTS, TOURS, ADDONS
    }
}
