package com.ralvevex.app13351.activity.menu.navigationcontroller

/**
 * The drawer of the current menu type. Setting isMenuOpen opens or closes it.
 */
interface SideMenu {
    var isMenuOpen: Boolean
}
