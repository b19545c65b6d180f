/*
 * SideMenu backed by a SlidingRootNav. The property reads the sliding root's menu state and drives
 * it.
 */
package com.ralvevex.app13351.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {

    override var isMenuOpen: Boolean
        get() = slidingRootNav.isMenuOpened
        set(value) {
            if (value) slidingRootNav.openMenu() else slidingRootNav.closeMenu()
        }
}
