/*
 * Validates contact details from a dialog and sends them to myAccountRepository. Only the fields
 * whose views are visible are checked and included. attemptSetInfo stores the inputs in lateinit
 * properties, which the validators and the success callback later read, so it must run first.
 * Validation stops at the first failing field, which shows its own error. After a successful
 * remote change, the same visible fields are copied into the local account through accountManager.
 */
package com.ralvevex.app13351.fragment.account.personalinfosetter

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.model.account.ClientContactInfo
import com.ralvevex.app13351.util.validation.isValidCellPhone
import com.ralvevex.app13351.util.validation.isValidEmail
import timber.log.Timber

class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View, menuController: MenuController) :
    PersonalInfoSetterContract.Presenter() {
    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager: AccountManager = menuController.accountManager
    /**
     * These are assigned only in attemptSetInfo. Reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var phoneNumber: String
    private lateinit var email: String

    /**
     * Each validator logs the rejected value and shows its field's error on the view before
     * returning the result.
     */
    private fun isFirstNameValid(): Boolean {
        var valid = firstName.isNotEmpty()
        if(!valid) {
            Timber.d("isFirstNameValid, firstName[$firstName] is wrong")
            view.showFirstNameInvalid()
        }
        return valid
    }

    private fun isLastNameValid(): Boolean {
        var valid = lastName.isNotEmpty()
        if(!valid) {
            Timber.d("isLastNameValid, lastName[$lastName] is wrong")
            view.showLastNameInvalid()
        }
        return valid
    }

    private fun isPhoneValid(): Boolean {
        var valid = phoneNumber.isValidCellPhone()
        if(!valid) {
            Timber.d("isPhoneValid, phone[$phoneNumber] is wrong")
            view.showPhoneInvalid()
        }
        return valid
    }

    private fun isEmailValid(): Boolean {
        var valid = email.isValidEmail()
        if(!valid) {
            Timber.d("isEmailValid, email[$email] is wrong")
            view.showEmailInvalid()
        }
        return valid
    }

    override fun attemptSetInfo(firstName: String, lastName: String, phoneNumber: String, email: String) {
        Timber.d("attemptSetInfo")
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.email = email
        // When contact info is disabled, nothing is validated or sent and the dialog just closes.
        if(view.isContactInfoEnabled()) {
            val clientInfo = ClientContactInfo()
            if(view.isUserNameVisible()) {
                // Short-circuiting means an empty first name skips the last-name check, so at most
                // one name error shows. Any failure returns without a request.
                if(!isFirstNameValid() || !isLastNameValid()) return
                clientInfo.firstName = this.firstName
                clientInfo.lastName = this.lastName
            }
            if(view.isPhoneVisible()) {
                if(!isPhoneValid()) return
                clientInfo.phoneNumber = this.phoneNumber
            }
            if(view.isEmailVisible()) {
                if(!isEmailValid()) return
                clientInfo.email = this.email
            }
            // Hidden fields stay at ClientContactInfo's defaults in the request.
            requestChangeContactInfo(clientInfo)
        } else {
            view.closeDialog()
        }
    }

    private fun requestChangeContactInfo(clientContactInfo: ClientContactInfo) {
        Timber.d("requestChangeContactInfo")
        myAccountRepository.changeContactInfo(
            clientContactInfo,
            this@PersonalInfoSetterPresenter.coroutineContext,
            {
                // Visibility is checked again here and the properties are read when the callback
                // runs, not when the request was made.
                view.onChangeContactInfoSuccess()
                if(view.isUserNameVisible()) accountManager.setAccountUserName(this.firstName, this.lastName)
                if(view.isPhoneVisible()) accountManager.setAccountPhoneNumber(this.phoneNumber)
                if(view.isEmailVisible()) accountManager.setAccountEmail(this.email)
            },
            view::showErrorMessage
        )
    }
}
