/*
 * Describes what the menu host activity offers to helpers and presenters: the activity itself,
 * toolbar setup, permission requests, device-token registration, navigation and popups. It also
 * includes whatever BaseContract adds, such as the managers that MenuPresenter reads from its
 * view.
 */
package com.ralvevex.app13351.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.ralvevex.app13351.util.popup.PopupService

interface MenuController: BaseContract {

    val activity: AppCompatActivity

    fun initActionBar(toolbar: Toolbar)

    fun requestPermission(permissionHelper: PermissionHelper)

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()

    val navigationController: NavigationController

    val popupService: PopupService
}
