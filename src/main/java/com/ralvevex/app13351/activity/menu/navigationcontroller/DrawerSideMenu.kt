/*
 * SideMenu backed by a DrawerLayout's start-side drawer. Reading isMenuOpen asks the drawer;
 * setting it opens or closes that drawer.
 */
package com.ralvevex.app13351.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {

    override var isMenuOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)
        set(value) {
            if (value) drawerLayout.openDrawer(GravityCompat.START) else drawerLayout.closeDrawer(GravityCompat.START)
        }
}
