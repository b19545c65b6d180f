/*
 * Base of the login activities of a private app. It inflates the menu layout with the drawer
 * locked closed and wires a NavigationControllerImpl to a DrawerSideMenu and a
 * DrawerActionBarController. On a fresh start it puts UserLoginFragment in the content frame,
 * passing itself as the OnLoginCompletedListener. When login completes it opens MenuActivity and
 * finishes. Permission requests go through one pending PermissionHelper, kept until the next
 * permission result and then dropped.
 */
package com.ralvevex.app13351.activity.privateapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BasePresenterActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuContract
import com.ralvevex.app13351.activity.menu.MenuPresenter
import com.ralvevex.app13351.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app13351.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app13351.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app13351.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.fragment.account.UserLoginFragment
import com.ralvevex.app13351.push.PushServiceStarter
import com.ralvevex.app13351.service.ChatService
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.ralvevex.app13351.util.popup.PopupService
import com.ralvevex.app13351.view.navigationdrawer.AnimationSpeedDrawerLayout

/**
 * Login screen of a private app, which has no menu until the user is logged in. It hosts the login
 * template's sign-in screen with sign up, forgot password and social login, in the menu's frame
 * with the drawer locked, and opens the menu once a login completes.
 */
abstract class BasePrivateLoginActivity : BasePresenterActivity(), MenuContract.View, OnLoginCompletedListener {

    /**
     * Assigned in onCreate, and getPresenter returns it, so the presenter is not available before
     * onCreate runs.
     */
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Holds the helper of the request in flight. A second request before the result replaces it,
     * so only the latest one gets the answer.
     */
    private var permissionHelper: PermissionHelper? = null

    override lateinit var navigationController: NavigationControllerImpl

    override val popupService: PopupService by lazy {
        PopupService(this, this)
    }

    override val activity: AppCompatActivity
        get() = this

    override fun getPresenter(): BasePresenter = menuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu)
        menuPresenter = MenuPresenter(this)

        val drawerLayout = findViewById<AnimationSpeedDrawerLayout>(R.id.drawerLayout)
        // Locked closed, so the user cannot swipe the menu open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        navigationController = NavigationControllerImpl(this, DrawerSideMenu(drawerLayout)) {
            toolbar: Toolbar, onMenuClosedListener: BaseActionBarController.OnMenuClosedListener ->
            DrawerActionBarController(this, drawerLayout, toolbar, menuTemplate, onMenuClosedListener)
        }

        // After recreation the fragment manager restores the login fragment. Replacing it again
        // would lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content, UserLoginFragment.newInstance(MyAccountFragment.SHOW_LOGIN, this),
                            UserLoginFragment.TAG)
                    .commit()
        }
    }

    override fun onLoginCompleted() {
        MenuActivity.start(this)
        // Finishing removes the login screen, so back from the menu does not return to it.
        finish()
    }

    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    override fun onRegisterDeviceToken() {
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    override fun onUnregisterDeviceToken() {
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the pending helper whatever its requestCode. The helper is then
        // cleared so it answers only once.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        this.permissionHelper = permissionHelper
        permissionHelper.attemptRequestPermissions(this)
    }
}
