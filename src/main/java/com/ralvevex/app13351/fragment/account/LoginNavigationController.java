/*
 * Lets login screens ask the host to switch login flows.
 */
package com.ralvevex.app13351.fragment.account;

public interface LoginNavigationController {
    void goSignIn();
    void goLogin();
    void goForgetPassword();
    void goSocialLogin(String account);
}
