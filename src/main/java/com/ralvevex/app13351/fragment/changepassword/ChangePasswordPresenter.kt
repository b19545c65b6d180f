/*
 * Passes a password change request from the view to the account repository taken from the host
 * MenuController, and wires the repository's results straight back to the view's callbacks.
 */
package com.ralvevex.app13351.fragment.changepassword

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.MyAccountRepository

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController) : ChangePasswordContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // The view's method references serve as the success and error callbacks, and the
        // presenter's coroutineContext ties the request to the presenter's own scope.
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext, view::onPasswordChanged, view::onRequestError)
    }
}
