/*
 * Pairs success and error callbacks for a password-reset request with a presenter that sends it;
 * requestForgotPassword is package-private, so only this package can implement it.
 */
package com.ralvevex.app13351.fragment.account.forgotpassword;

import com.ralvevex.app13351.base.fragment.BasePresenter;

public interface ForgotPasswordContract {
    
    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorCode, String errorMsg);
    }
    
    abstract class Presenter extends BasePresenter {
        abstract void requestForgotPassword(String email);
    }
    
}
