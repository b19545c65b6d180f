/*
 * Supplies one login dialog variant to the base login dialog: it names the layout to inflate,
 * makes the sign-in and sign-up buttons visible, and paints all three buttons with the brand
 * gradient. Clicks are forwarded to the base class handlers for sign-up, login and forgotten
 * password. This variant uses plain buttons, so its three progress-button getters return null
 * instead of a CircularProgressButton.
 */
package com.ralvevex.app13351.fragment.account.logindialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app13351.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    @Override
    void initButtons(View view) {
        final Button signIn = (Button) view.findViewById(R.id.login_button);
        final Button signUp = (Button) view.findViewById(R.id.sign_up_button);
        final Button forgotPassword = (Button) view.findViewById(R.id.forgot_password_button);

        // Only sign-in and sign-up are forced visible; the forgot-password button keeps whatever
        // visibility the layout gives it, though it still gets a background and a click handler.
        signIn.setVisibility(View.VISIBLE);
        signUp.setVisibility(View.VISIBLE);
        setButtonsBackground(signIn, signUp, forgotPassword);

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginButtonClicked();
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordClicked();
            }
        });
    }

    /**
     * The gradient is read through the inherited mBaseContract and the factory is called once per
     * button on each loop pass, all with the same top-left to bottom-right orientation.
     */
    private void setButtonsBackground(Button ... buttons) {
        for(Button button : buttons) {
            Drawable drawable = ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR);
            button.setBackground(drawable);
        }
    }

    /**
     * None of reset, sign-in or sign-up is a CircularProgressButton in this layout, so all three
     * getters return null and any base-class code that reads them receives null.
     */
    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }
}
