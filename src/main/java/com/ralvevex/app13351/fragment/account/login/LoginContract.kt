/*
 * Contract where the presenter starts login and login-type requests, and the view receives each
 * outcome as a success call or an error with nullable id and message.
 */
package com.ralvevex.app13351.fragment.account.login

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.network.LoginTypeModel

interface LoginContract {

	abstract class Presenter : BasePresenter() {

		abstract fun requestLogin(email: String, password: String)

		abstract fun requestLoginTypes()
	}

	interface View {

		fun onLoginSuccess()

		fun onLoginError(errorId: Int?, errorMsg: String?)

		fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

		fun onGetLoginTypesError(errorId: Int?, errorMsg: String?)
	}
}
