/*
 * Signs a user up in a fixed chain of callbacks: registration returns tokens, the tokens are
 * stored, the account is then fetched and logged into the session, the view is told of success,
 * and finally this device is registered for push messages. Each step starts only from the success
 * callback of the one before, so the account request runs after the tokens are saved. A failure in
 * registration or in the account fetch goes to the same view error handler. All repository calls
 * run on the presenter's coroutineContext.
 */
package com.ralvevex.app13351.fragment.account.signup

import android.content.Context
import android.content.SharedPreferences

import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13351.util.getDeviceId

import timber.log.Timber

/**
 * Dependencies are copied from menuController once, at construction.
 */
class SignUpPresenter(val view: SignUpContract.View, val context: Context,
                      menuController: MenuController) : SignUpContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId: Int = menuController.appId
    private val accountManager: AccountManager = menuController.accountManager
    private val appConfigRepository: AppConfigRepository = menuController.appConfigRepository
    private val sharedPreferences: SharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // The success lambda stores both tokens before calling saveAccount, so the account fetch
        // always comes after the tokens are kept.
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext,
                {
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                view::onRegisterError)
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        // Errors here reach the same onRegisterError as registration errors, so the view cannot
        // tell which step failed.
        myAccountRepository.getAccount(coroutineContext, this::onRegisterSuccess, view::onRegisterError)
    }

    private fun onRegisterSuccess(account: Account) {
        // The session is logged in before the view hears of success.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        sendRegistrationToServer()
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // The elvis operator covers a null from getString, so a missing token is sent as an empty
        // string.
        val registerModel = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "")
                ?: "", deviceId)
        // Both the result and any error of device registration are ignored.
        appConfigRepository.registerFcmDevice(registerModel, coroutineContext, {}, { _, _ -> })
    }
}
