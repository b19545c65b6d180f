/*
 * Drives the login flow, in which credentials go to the account repository, returned tokens are
 * stored, the account is fetched, the user session starts, the device is registered for push, and
 * only then is the view told of success. Every dependency comes from the BaseContract, and every
 * network call runs in the presenter's coroutine context.
 */
package com.ralvevex.app13351.fragment.account.login

import android.content.Context
import android.content.SharedPreferences
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13351.util.getDeviceId
import timber.log.Timber

class LoginPresenter(
	private val view: LoginContract.View,
	private val context: Context,
	baseContract: BaseContract) :
		LoginContract.Presenter() {

	private val myAccountRepository: MyAccountRepository = baseContract.myAccountRepository
	private val appId = baseContract.appId
	private val accountManager: AccountManager = baseContract.accountManager
	private val appConfigRepository: AppConfigRepository = baseContract.appConfigRepository
	private val sharedPreferences: SharedPreferences = baseContract.sharedPreferences

	override fun requestLogin(email: String, password: String) {
		// Tokens are stored first and the account is fetched next; a failure at either step
		// reaches the view's onLoginError.
		myAccountRepository.login(appId, email, password, coroutineContext, {
			accountManager.storeToken(it.accessToken, it.refreshToken)
			saveAccount()
		}, view::onLoginError)
	}

	private fun onAccountSaved(account: Account) {
		LoggedUserSessionHelper.logInUser(accountManager, account)
		sendRegistrationToServer()
		view.onLoginSuccess()
	}

	private fun sendRegistrationToServer() {
		val uuid = getDeviceId(context)
		// A missing token falls back to an empty string, so registration is still sent.
		val fcmToken = sharedPreferences.getString("fire_base_token", "") ?: ""
		RegisterGcmDeviceModel(fcmToken, uuid).apply {
			// Registration results and errors are ignored, so they never affect login success.
			appConfigRepository.registerFcmDevice(this, coroutineContext, { }, { _, _ -> })
		}
	}

	private fun saveAccount() {
		Timber.d("saveAccount")
		myAccountRepository.getAccount(coroutineContext, ::onAccountSaved, view::onLoginError)
	}

	override fun requestLoginTypes() {
		myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
	}
}
