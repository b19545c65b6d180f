/*
 * Supplies the login dialog's layout and its three circular progress buttons for one visual style.
 * It tints the buttons with the brand color and sends their clicks to the base class's sign-up,
 * login and forgot-password handlers. The base class reads the buttons through the getters only
 * after calling initButtons, which fills these fields.
 */
package com.ralvevex.app13351.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.ColorButtonHelperKt;
import com.ralvevex.app13351.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * These are separate from the base class's private buttons of the same name; the base reaches
     * them only through the getters.
     */
    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        BlueberryLoginDialogFragment loginDialogFragment = new BlueberryLoginDialogFragment();
        return loginDialogFragment;
    }

    /**
     * Each button is looked up in the layout from getLayoutResId and made visible, so the getters
     * return non-null buttons as long as those ids exist.
     */
    @Override
    void initButtons(View rootView) {
        mLoginButton = rootView.findViewById(R.id.login_button);
        mSignUpButton = rootView.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = rootView.findViewById(R.id.forgot_password_button);

        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(),
                mForgotPasswordBtn, mLoginButton, mSignUpButton);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        mForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }

}
