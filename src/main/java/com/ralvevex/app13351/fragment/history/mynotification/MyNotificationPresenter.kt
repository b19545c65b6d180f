/*
 * Presenter for the notification list. It keeps the view it was built with, and its list request
 * only writes a debug log line.
 */
package com.ralvevex.app13351.fragment.history.mynotification

import com.ralvevex.app13351.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter constructor(private val mView: MyNotificationContract.View, menuController: MenuController): MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
