/*
 * Shows a dialog that asks only for whichever of name, phone and email the stored account lacks,
 * and hands the typed values to a presenter. onAttach must run before onCreateDialog, because
 * onCreateDialog reads the menu controller for the brand color and the account, and passes it to
 * the presenter. Done sends trimmed names and untrimmed phone and email to attemptSetInfo. The
 * presenter answers through the View methods: it can flag a field, show a toast or report success.
 * On success the dialog closes and then posts a FinalizePurchaseEvent on the default EventBus.
 */
package com.ralvevex.app13351.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.activity.menu.MenuController;
import com.ralvevex.app13351.base.fragment.BasePresenter;
import com.ralvevex.app13351.model.account.acountmodel.Account;
import com.ralvevex.app13351.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app13351.util.Utils;
import com.ralvevex.app13351.util.extension.android.ActivityKt;
import com.ralvevex.app13351.util.extension.android.EditTextKt;
import com.ralvevex.app13351.util.toast.ShowToastHelperKt;
import com.ralvevex.app13351.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment
                                              implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();
    
    /**
     * The host activity cast in onAttach; it supplies the brand color and the account manager, and
     * it is handed to the presenter.
     */
    private MenuController mMenuController;
    
    /**
     * Assigned in onCreateDialog after the click listeners are attached; the Done listener only
     * reads it at click time, so it is set by then.
     */
    private PersonalInfoSetterContract.Presenter mPresenter;
    
    private TextView mCancelView;
    private TextView mDoneView;
    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;
    private View mEmailBlock;
    private EditText mEmailEdit;
    private View mPhoneBlock;
    private EditText mPhoneEdit;
    
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment personalInfoSetterFragment = new PersonalInfoSetterDialogFragment();

        // The bundle stays empty; it is attached so that getArguments() returns a Bundle rather
        // than null.
        Bundle arguments = new Bundle();
        personalInfoSetterFragment.setArguments(arguments);

        return personalInfoSetterFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Timber.d("onAttach");

        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");

        // Inflated with a null parent because the view goes to the AlertDialog builder instead of
        // into a container.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);

        mCancelView = (TextView)contentView.findViewById(R.id.cancel);
        mDoneView = (TextView)contentView.findViewById(R.id.done);
        mUserNameBlock = contentView.findViewById(R.id.user_name_block);
        mFirstNameInput = contentView.findViewById(R.id.first_name_input);
        mFirstNameEdit = (EditText)contentView.findViewById(R.id.first_name_edit);
        mLastNameInput = contentView.findViewById(R.id.last_name_input);
        mLastNameEdit = (EditText)contentView.findViewById(R.id.last_name_edit);
        mEmailBlock = contentView.findViewById(R.id.email_block);
        mEmailEdit = (EditText)contentView.findViewById(R.id.email_edit);
        mPhoneBlock = contentView.findViewById(R.id.phone_block);
        mPhoneEdit = (EditText)contentView.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });

        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onDoneClicked");
                // Values are read at click time. Names are trimmed; phone and email are passed
                // exactly as typed.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        Account requestedAccount = mMenuController.getAccountManager().restoreAccount();
        // A missing first or last name counts as an empty name. For example, a set first name with
        // a null last name makes isNameEmpty true, so the whole name block appears.
        boolean isNameEmpty = Utils.isEmptyOrNullString(requestedAccount.getFirstName()) || Utils.isEmptyOrNullString(requestedAccount.getLastName());
        boolean isPhoneEmpty = Utils.isEmptyOrNullString(requestedAccount.getPhoneNumber());
        boolean isEmailEmpty = Utils.isEmptyOrNullString(requestedAccount.getEmail());

        // Each block is shown only when its stored value is missing, so fields the account already
        // has are not asked again.
        setViewVisibility(mUserNameBlock, isNameEmpty);
        setViewVisibility(mPhoneBlock, isPhoneEmpty);
        setViewVisibility(mEmailBlock, isEmailEmpty);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(contentView);

        AlertDialog alertDialog = builder.create();
        // Called right after create() and before the dialog is shown, because a window feature
        // cannot be requested once content is set.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * GONE rather than INVISIBLE, so hidden blocks take up no space in the dialog.
     */
    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE give false.
     */
    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    /**
     * Unlike the name getters this does not trim, so surrounding spaces reach the presenter.
     */
    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled, visible or not; no code in this class
        // changes their enabled state.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * Puts the localized message in the field's inline error and moves focus there. If several
     * fields are flagged in turn, the last one keeps focus.
     */
    private void showEditTextError(EditText editText, int resId) {
        editText.setError(getResources().getString(resId));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(Integer resId, String message) {
        // The code and message are passed through unchanged to the toast helper.
        ShowToastHelperKt.showErrorToast(getActivity(), resId, message);
    }
}
