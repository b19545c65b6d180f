/*
 * Switches a menu screen's toolbar between a drawer-indicator mode (turnOn) and an up-arrow mode
 * (turnOff). Subclasses create the shared drawerToggle and add their own behaviour to both
 * methods.
 */
package com.ralvevex.app13351.activity.menu.actionbarcontroller

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.view.navigationdrawer.ActionBarDrawerToggle

open class BaseActionBarController(
        protected val activity: AppCompatActivity,
        protected val toolbar: Toolbar,
        protected val template: AbstractMenuTemplate
) {

    /**
     * Assigned by subclasses in their init blocks; while it is null, both toggle blocks do nothing
     * and turnOff has no effect.
     */
    protected var drawerToggle: ActionBarDrawerToggle? = null

    open fun turnOn() {
        drawerToggle?.apply {
            isDrawerIndicatorEnabled = true
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            syncState()
        }
        val drawerIconId = template.drawerIconId()
        // A zero id means the template gives no icon, so whatever the toggle drew is left in
        // place.
        if (drawerIconId != 0) {
            toolbar.setNavigationIcon(drawerIconId)
        }
    }

    open fun turnOff() {
        drawerToggle?.apply {
            isDrawerIndicatorEnabled = false
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            syncState()
        }
    }

    /**
     * Called by subclasses when their menu finishes closing.
     */
    interface OnMenuClosedListener {
        fun onMenuClosed()
    }
}
