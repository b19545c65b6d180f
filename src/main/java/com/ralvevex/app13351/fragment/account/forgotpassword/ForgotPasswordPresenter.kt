/*
 * Presenter that forwards a forgot-password request for an email to the account repository and
 * hands the result back to the view.
 */
package com.ralvevex.app13351.fragment.account.forgotpassword

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(
	private val view: ForgotPasswordContract.View,
	menuController: MenuController) :
		ForgotPasswordContract.Presenter() {

	private val myAccountRepository = menuController.myAccountRepository
	private val appId = menuController.appId

	override fun requestForgotPassword(email: String) {
		Timber.d("requestForgotPassword")
		// Runs in the presenter's coroutineContext, and success or failure goes straight to the
		// view callbacks with no handling here.
		myAccountRepository.forgotPassword(appId, email, coroutineContext, view::onForgotRequestSuccess, view::onForgotRequestError)
	}
}
