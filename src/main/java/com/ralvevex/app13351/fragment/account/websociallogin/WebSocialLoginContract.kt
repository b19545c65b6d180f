/*
 * Defines the contract for the web social login screen. The presenter loads the account or logs in
 * with a provider token, and the view receives an error, an account or a token pair.
 */
package com.ralvevex.app13351.fragment.account.websociallogin

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.account.acountmodel.Account

interface WebSocialLoginContract {

    abstract class Presenter : BasePresenter() {
        abstract fun getAccount()
        abstract fun externalLogin(accessToken: String, loginProvider: String)
    }

    interface View {
        /**
         * Both values may be null.
         */
        fun onLoginError(errorId: Int?, errorMsg: String?)
        fun onLoginSuccess(account: Account)
        fun onTokensReceived(accessToken: String, refreshToken: String)
    }
}
