/*
 * Implements the loyalty presenter, and its list request writes one debug log entry and makes no
 * other call.
 */
package com.ralvevex.app13351.fragment.history.myloyalty

import com.ralvevex.app13351.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View, private val menuController: MenuController) : MyLoyaltyContract.Presenter() {
    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
