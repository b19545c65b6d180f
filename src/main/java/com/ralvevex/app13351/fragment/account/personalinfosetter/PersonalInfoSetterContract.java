/*
 * Defines the two roles for the contact details dialog. The view reports which input blocks are
 * shown and enabled, and it shows field errors or a failure. The presenter receives the entered
 * values through attemptSetInfo.
 */
package com.ralvevex.app13351.fragment.account.personalinfosetter;

import com.ralvevex.app13351.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {

        void closeDialog();
        void onChangeContactInfoSuccess();
        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();
        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();
        void showErrorMessage(Integer errorCode, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
    }
}
