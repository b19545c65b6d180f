/*
 * Pairs a sign-up screen with its presenter. The presenter gets email, password and device id; the
 * view gets success, or an error code with a message.
 */
package com.ralvevex.app13351.fragment.account.signup;

import com.ralvevex.app13351.base.fragment.BasePresenter;

public interface SignUpContract {
    
    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer resId, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String email, String password, String deviceId);
    }
}
