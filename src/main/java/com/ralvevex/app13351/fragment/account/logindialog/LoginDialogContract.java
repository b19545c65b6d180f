/*
 * Pairs the login dialog's view callbacks with an abstract presenter. The presenter offers
 * requests for sign-in, password reset, the list of login types and registration. The view gets
 * one success and one error callback for each of the first three, with errors carried as a numeric
 * id plus a message.
 */
package com.ralvevex.app13351.fragment.account.logindialog;

import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app13351.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContract {
    /**
     * Besides these callbacks, the view also receives login completion through the inherited
     * listener interface.
     */
    interface View extends OnLoginCompletedListener {
        void onLoginError(Integer errorId, String errorMsg);

        void onLoginSuccess();

        void onForgotRequestError(Integer errorId, String errorMsg);

        void onForgotRequestSuccess();

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);

        void onGetLoginTypesError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestLogin(String email, String password);

        abstract void requestForgotPassword(String email);

        abstract void requestLoginTypes();

        abstract void registerUser(String email, String password, String deviceId);
    }
}
