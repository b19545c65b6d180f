/*
 * Runs a login dialog whose ViewFlipper switches between sign-up, login and forgot-password pages,
 * each checked by its own ValidationHelper before its input goes to a
 * LoginDialogFragmentPresenter. onCreateDialog builds everything in a fixed order: views,
 * presenter, validators, subclass buttons, the social-login list, and finally the AlertDialog.
 * Subclasses supply the layout id and the three progress buttons. The presenter reports back
 * through the LoginDialogContract.View callbacks. These set the buttons' success or error state
 * and pass follow-up work (closing the dialog, posting a LogInEvent, toasts, page switches) to one
 * shared PendingUIExecutor. Social providers and a completed login leave the dialog by cancelling
 * it and replacing the fragment in R.id.content.
 */
package com.ralvevex.app13351.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.activity.base.BaseContract;
import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app13351.model.about.TermsOfUse;
import com.ralvevex.app13351.model.eventbus.login.LogInEvent;
import com.ralvevex.app13351.model.network.LoginTypeModel;
import com.ralvevex.app13351.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app13351.util.PendingUIExecutor;
import com.ralvevex.app13351.util.PrivacyPolicyHelperKt;
import com.ralvevex.app13351.util.TextMandatoryUtilsKt;
import com.ralvevex.app13351.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app13351.util.extension.android.ActivityKt;
import com.ralvevex.app13351.util.toast.ShowToastHelperKt;
import com.ralvevex.app13351.util.toast.ToastType;
import com.ralvevex.app13351.util.validation.BaseValidator;
import com.ralvevex.app13351.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app13351.util.validation.EmailValidator;
import com.ralvevex.app13351.util.validation.PasswordValidator;
import com.ralvevex.app13351.util.validation.ValidationHelper;
import com.ralvevex.app13351.view.AnimatedDialogFragment;
import com.ralvevex.app13351.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Subclasses must give getLayoutResId, initButtons and the three button getters, and their layout
 * must contain every view id looked up in initViews.
 */
public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContract.View {

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();

    /**
     * Child indices of mViewFlipper used with setDisplayedChild; they are correct only if the
     * layout places the sign-up, login and forgot-password pages in that order.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Set in onAttach from the host activity and read all through onCreateDialog (brand color, app
     * config, feed template), so the dialog can only be built once it is set.
     */
    protected BaseContract mBaseContract;

    /**
     * One executor shared by every presenter callback. Success handlers set the button state first
     * and then queue the closing or page switch through runPending. Error handlers queue the
     * button state together with the toast.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private FragmentManager mFragmentManager;
    /**
     * Fragment found in R.id.content when the dialog is built; backToPreviousFragment puts it
     * back.
     */
    private Fragment mCurrentFragment;

    private ViewFlipper mViewFlipper;
    private TextView mTitleTv;

    private AlertDialog mAlertDialog;

    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private BaseValidator mLoginValidationHelper;
    private LoginDialogContract.Presenter mPresenter;
    private TextInputLayout mEmailLayout;
    private TextInputLayout mPasswordLayout;
    /**
     * Filled from the subclass getters after initButtons; the base class checks it for null before
     * each use.
     */
    private CircularProgressButton mLoginButton;
    private TextView mLoginOrText;
    private LinearLayout goToSignUpBtn;
    private RecyclerView rvSocialLogin;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private LoginTypesAdapter loginTypesAdapter;

    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;
    private BaseValidator mSignUpValidationHelper;
    private CircularProgressButton mSignUpButton;
    private TextView mTermsTv;
    private LinearLayout goToSignInBtn;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;
    private BaseValidator mEmailValidationHelper;

    private CircularProgressButton mForgotPasswordBtn;
    private TextView mForgotToSignInSuffixTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view becomes the AlertDialog's content further
        // down; the layout comes from the subclass.
        View rootView = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        // Views must be found first, because the validators built next and the switch buttons wrap
        // these references.
        initViews(rootView);
        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        // Login page check of email plus password; its isValid gates onLoginButtonClicked.
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));

        // Sign-up adds a ConfirmPasswordValidator that is given both the sign-up password field
        // and the confirm field.
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // Captured before the dialog replaces anything, so backToPreviousFragment can restore what
        // R.id.content showed when the dialog opened.
        mFragmentManager = requireActivity().getSupportFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.content);

        initGoToSignInUpButtons();
        // initButtons must run before the get*Button calls below, because the subclass getters
        // return fields that initButtons sets.
        initButtons(rootView);
        // The adapter is created before requestLoginTypes, so onGetLoginTypesSuccess has an
        // adapter to fill.
        initRecycler();

        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout,
                mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout,
                mConfirmPasswordLayout);

        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);

        mAlertDialog = builder.create();
        // Requested right after create() and before the dialog is shown, since
        // Window.requestFeature must come before the window's content is set.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void initViews(View view) {
        mViewFlipper = view.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = view.findViewById(R.id.popup_title_tv);

        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPasswordLayout = view.findViewById(R.id.password_layout);
        mPasswordEdit = view.findViewById(R.id.password_edit);
        mLoginOrText = view.findViewById(R.id.login_or_text);
        goToSignUpBtn = view.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = view.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = view.findViewById(R.id.tv_go_to_sign_up_suffix);
        rvSocialLogin = view.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = view.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = view.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = view.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = view.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = view.findViewById(R.id.confirm_password_edit);
        mTermsTv = view.findViewById(R.id.terms_tv);
        goToSignInBtn = view.findViewById(R.id.go_to_sign_in_btn);
        mGoToSignInPrefixTv = view.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = view.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = view.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = view.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = view.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        view.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is reset to the login title, as in the other page switches.
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        view.findViewById(R.id.close_login_dialog_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.forgot_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
            }
        });

        goToSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
            }
        });

        goToSignUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
            }
        });
    }

    private void initRecycler() {
        // Each tapped login type goes to socialClickHandler; Unit is returned because the callback
        // is a Kotlin Function1.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, new Function1<LoginTypeModel, Unit>() {
            @Override
            public Unit invoke(LoginTypeModel type) {
                return socialClickHandler(type);
            }
        });

        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Active providers leave the dialog. The title is set, goToFragment cancels the dialog and
     * replaces R.id.content with a WebSocialLoginFragment that is given this dialog, and only then
     * is the provider's login loaded. Inactive ones just show a coming-soon toast and the dialog
     * stays open.
     */
    private Unit socialClickHandler(LoginTypeModel model) {
        if (model.isActive()) {
            WebSocialLoginFragment fragment = WebSocialLoginFragment.Companion.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(fragment);
            fragment.loadSocialLogin(model.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }

        return Unit.INSTANCE;
    }

    private void initGoToSignInUpButtons() {
        // Both page-switch links are forced visible, and their suffix texts plus the forgot page's
        // link take the brand color.
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);

        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    /**
     * Called from onCreateDialog after initViews; implementations find their buttons in rootView
     * and wire them to the on*Clicked handlers.
     */
    abstract void initButtons(View rootView);

    // Subclasses supply the buttons from their own layouts
    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();

    /**
     * Terms come from the app config storage; the terms view gets a spannable in the
     * business-terms color, built with the activity's fragment manager.
     */
    private void initTermsText() {
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Nothing happens while validation fails. Otherwise the button, if present, starts its
     * progress animation and login sends the credentials to the presenter.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (null != mLoginButton) {
                mLoginButton.setProgressStart();
            }

            login();
        }
    }

    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (null != mSignUpButton) {
                mSignUpButton.setProgressStart();
            }
            registerUser();
        }
    }

    /**
     * Only the email field is validated; its text is read after validation passes and sent to
     * requestForgotPassword.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (null != mForgotPasswordBtn) {
                mForgotPasswordBtn.setProgressStart();
            }
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * The keyboard is hidden and both fields lose focus before the request; the device id from
     * getDeviceId is sent along with email and password.
     */
    private void registerUser() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceId);
    }

    private void setToolbarTitle(int title) {
        ActivityKt.hideKeyboard(getActivity());
        getActivity().setTitle(title);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();

        mPresenter.requestLogin(email, password);
    }

    /**
     * The dialog is cancelled first, then R.id.content is replaced; commit schedules the
     * transaction rather than running it at once.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction()
                .replace(R.id.content, fragment, fragment.getTag())
                .commit();
    }

    /**
     * Both buttons show success immediately; the dialog closes and LogInEvent is posted only
     * later, through the executor.
     */
    @Override
    public void onLoginSuccess() {
        if (null != mLoginButton && null != mSignUpButton) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }

        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (null != mLoginButton && null != mSignUpButton){
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }

                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        if (null != mForgotPasswordBtn) {
            mForgotPasswordBtn.setProgressSuccess();
        }

        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (null != mForgotPasswordBtn) {
                    mForgotPasswordBtn.setProgressError();
                }

                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);

                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });

        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden on every dismissal, whichever page was showing.
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    /**
     * mCurrentFragment is null when R.id.content held no fragment at dialog creation; then a fresh
     * feed fragment from the activity's feed template is shown instead.
     */
    private void backToPreviousFragment() {
        if (null != mCurrentFragment) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    abstract int getLayoutResId();

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        loginTypesAdapter.addAll(loginTypes);
    }

    @Override
    public void onGetLoginTypesError(Integer errorResId, String errorMessage) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorResId, errorMessage);
    }

}
