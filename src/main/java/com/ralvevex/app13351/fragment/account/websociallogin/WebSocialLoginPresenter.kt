/*
 * Forwards the fragment's two server calls to the account repository with the presenter's
 * coroutineContext and routes results back to the view; externalLogin's tokens go to
 * onTokensReceived, which then calls getAccount.
 */
package com.ralvevex.app13351.fragment.account.websociallogin

import com.ralvevex.app13351.activity.base.BaseContract

class WebSocialLoginPresenter(val view: WebSocialLoginContract.View,
                              private val baseContract: BaseContract) : WebSocialLoginContract.Presenter() {

    override fun getAccount() {
        baseContract.myAccountRepository.getAccount(coroutineContext, view::onLoginSuccess, view::onLoginError)
    }

    override fun externalLogin(accessToken: String, loginProvider: String) {
        baseContract.myAccountRepository.externalLogin(accessToken, loginProvider, coroutineContext,
                { view.onTokensReceived(it.accessToken, it.refreshToken) },
                view::onLoginError)
    }
}
