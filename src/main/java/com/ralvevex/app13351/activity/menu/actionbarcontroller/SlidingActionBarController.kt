/*
 * Drives a SlidingRootNav menu from the toolbar, keeping a drawer toggle only for the base class's
 * indicator switching. The init block listens to drag state: a drag start hides the keyboard, and
 * a finished drag either posts DrawerOpenedEvent or tells the listener the menu closed. turnOn
 * unlocks the menu and makes the navigation button open it. turnOff locks the menu and makes the
 * same button pop the fragment back stack. Each call replaces the toolbar's navigation click
 * listener, so whichever of the two ran last decides what the button does.
 */
package com.ralvevex.app13351.activity.menu.actionbarcontroller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener
import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(
        activity: AppCompatActivity,
        drawer: AnimationSpeedDrawerLayout,
        private val mSlidingRoot: SlidingRootNav,
        toolbar: Toolbar,
        template: AbstractMenuTemplate,
        onMenuClosedListener: BaseActionBarController.OnMenuClosedListener
) : BaseActionBarController(
        activity, toolbar, template) {

    init {
        // The toggle is never added as a listener to drawer, so it gets no drawer events here; it
        // is only used by the base turnOn and turnOff.
        drawerToggle = ActionBarDrawerToggle(
                activity,
                drawer,
                toolbar,
                R.string.OPEN_NAVIGATION_DRAWER,
                R.string.CLOSE_NAVIGATION_DRAWER
        )
        drawerToggle?.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener {
            override fun onDragStart() {
                activity.hideKeyboard()
            }

            override fun onDragEnd(isMenuOpened: Boolean) {
                // Reads the menu's own state rather than the isMenuOpened argument; if neither
                // check reports true, nothing is sent.
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }
                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.isMenuLocked = false
        // Only opens the menu when isMenuClosed reports true; any other click does nothing.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mSlidingRoot.isMenuClosed) {
                    mSlidingRoot.openMenu()
                }
            }
        })
    }

    override fun turnOff() {
        super.turnOff()
        // Locking keeps gestures from opening the menu while the button acts as back.
        mSlidingRoot.isMenuLocked = true
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity.supportFragmentManager.popBackStack()
            }
        })
    }

}
