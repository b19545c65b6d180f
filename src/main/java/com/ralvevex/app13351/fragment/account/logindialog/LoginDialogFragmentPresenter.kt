/*
 * Handles the login dialog's account requests by calling the account repository with the
 * presenter's coroutine context and passing each result back to the view. Login and registration
 * share one chain. First the returned access and refresh tokens are stored, then the account is
 * fetched and saved to the server. Last, the user is marked logged in and the view is told. Each
 * step in that chain sends failures to view.onLoginError.
 */
package com.ralvevex.app13351.fragment.account.logindialog

import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.model.account.acountmodel.Account
import timber.log.Timber

class LoginDialogFragmentPresenter(
    val view: LoginDialogContract.View,
    baseContract: BaseContract
) : LoginDialogContract.Presenter() {

    /**
     * These are read once from baseContract when the presenter is built.
     */
    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(
            coroutineContext,
            view::onGetLoginTypesSuccess, view::onGetLoginTypesError
        )
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId, email, password, deviceId,
            coroutineContext, { authResponse ->
                accountManager.storeToken(authResponse.accessToken, authResponse.refreshToken)
                saveAccount()
            }, view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(
            appId,
            email,
            coroutineContext,
            view::onForgotRequestSuccess,
            view::onForgotRequestError
        )
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext,
            { authResponse ->
                accountManager.storeToken(authResponse.accessToken, authResponse.refreshToken)
                saveAccount()
            }, view::onLoginError)
    }

    private fun saveAccount() {
        // The fetched account goes straight back to the server before the session is opened.
        myAccountRepository.getAccount(coroutineContext, { requestSaveAccountSettingsToServer(it) }, view::onLoginError)
    }

    private fun requestSaveAccountSettingsToServer(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext, this::onAccountSaved, view::onLoginError)
    }

    private fun onAccountSaved(account: Account) {
        // The session is recorded before onLoginSuccess, so the view reacts with the user already
        // logged in.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }

}
