/*
 * Updates the stored account's first name, last name and phone number and saves it through the
 * repository. On success it caches the returned account locally and tells the view. The repository
 * and account manager both come from the menu controller.
 */
package com.ralvevex.app13351.fragment.account.usernamephonesetter

import com.ralvevex.app13351.activity.menu.MenuController

class UserNamePhonePresenter(private val view: UserNamePhoneContract.View,
                             menuController: MenuController) : UserNamePhoneContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?) {
        val account = accountManager.restoreAccount()
        // With no restored account nothing is saved and the view gets no callback; secondName is
        // written to lastName.
        account?.let {
            it.firstName = firstName
            it.phoneNumber = phoneNumber
            it.lastName = secondName
            // The saved account is stored before the view hears of success, and errors go to
            // showErrorToast.
            myAccountRepository.saveAccount(it,
                    coroutineContext,
                    { acc ->
                        accountManager.storeAccount(acc)
                        view.onChangeContactInfoSuccess()
                    },
                    view::showErrorToast)
        }
    }

}
