/*
 * Drives a DrawerLayout navigation menu from the toolbar. The init block builds a drawer toggle
 * and registers it with the drawer. When the drawer opens, the toggle hides the keyboard and posts
 * DrawerOpenedEvent. When the drawer closes, it tells the given listener. turnOn unlocks the
 * drawer and hands the navigation button back to the toggle. turnOff locks the drawer closed and
 * routes that button to onClick, which pops the fragment back stack.
 */
package com.ralvevex.app13351.activity.menu.actionbarcontroller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(
        activity: AppCompatActivity,
        private val drawer: AnimationSpeedDrawerLayout,
        toolbar: Toolbar,
        template: AbstractMenuTemplate,
        onMenuClosedListener: BaseActionBarController.OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template), View.OnClickListener {

    init {
        // An anonymous subclass, so open and close events also reach the keyboard, the event bus
        // and the listener; the super calls keep the toggle's own handling.
        drawerToggle = object : ActionBarDrawerToggle(
                activity,
                drawer,
                toolbar,
                R.string.OPEN_NAVIGATION_DRAWER,
                R.string.CLOSE_NAVIGATION_DRAWER
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        drawerToggle?.apply {
            // Without this registration the overridden open and close callbacks would never be
            // called.
            drawer.addDrawerListener(this)
            syncState()
        }
    }

    override fun turnOn() {
        super.turnOn()
        drawerToggle?.apply {
            // A null listener drops the back-navigation handler that turnOff installed.
            setToolbarNavigationClickListener(null)
        }
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun turnOff() {
        super.turnOff()
        drawerToggle?.apply {
            // With the indicator disabled, navigation clicks go to this controller's onClick
            // instead of toggling the drawer.
            setToolbarNavigationClickListener(this@DrawerActionBarController)
        }
        // Locked closed, so the drawer can't be swiped open while the up arrow shows.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onClick(v: View) {
        // Goes back one fragment; this handler is only wired in by turnOff.
        activity.supportFragmentManager.popBackStack()
    }
}
