/*
 * Decides whether a feed message can be sent at once or whether the user must first enter a name
 * and phone. If a stored account lacks a first name or phone number, the template's popup is shown
 * instead of sending.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager

import com.ralvevex.app13351.activity.menu.MenuController

object UserDataPopupHelper {

	fun showEnterUserDataPopupIfNecessary(feedMessage: String,
										  menuController: MenuController,
										  fragmentManager: FragmentManager,
										  makeRequestCallback: MakeRequestCallback) {
		// When no account exists, the request goes out at once without asking.
		if (menuController.accountManager.isAccountExist()) {
			val account = menuController.accountManager.restoreAccount()!!
			// Only the first name and phone are checked here; the last name is not.
			if (!account.firstName.isNullOrEmpty() && !account.phoneNumber.isNullOrEmpty()) {
				makeRequestCallback.makeRequest(feedMessage)
				return
			}
			// In this branch the callback is not called, so this method does not send feedMessage.
			val userNameAndPhoneSetterDialog = menuController.mainTemplate.createUserNamePhonePopup()
			userNameAndPhoneSetterDialog.show(fragmentManager, BaseUserDataInputDialog.TAG)
		} else {
			makeRequestCallback.makeRequest(feedMessage)
		}
	}
}
