/*
 * Declares the two sides of the change-password screen: a presenter that sends a password change
 * request, and a view that hears back whether it succeeded or failed.
 */
package com.ralvevex.app13351.fragment.changepassword

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }

    interface View : OnDrawerOptionEnabled {

        fun onPasswordChanged()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
