/*
 * The contract between the name and phone dialog and its presenter: the presenter takes three
 * nullable fields, and the view reports success or an error.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import com.ralvevex.app13351.base.fragment.BasePresenter

interface UserNamePhoneContract {

	interface View {
		fun showErrorToast(errorId: Int?, errorMsg: String?)
		fun onChangeContactInfoSuccess()
	}

	abstract class Presenter : BasePresenter() {
		abstract fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?)
	}
}
